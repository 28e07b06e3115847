package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.PointDefenseGauntletRed;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the red point defense gauntlet. Geometry and animation are shared by the
 * three colours, so only the texture path differs.
 */
public class PointDefenseGauntletRedModel extends GeoModel<PointDefenseGauntletRed> {

    @Override
    public ResourceLocation getModelResource(PointDefenseGauntletRed animatable) {
        // Shared with the blue and yellow models. Only the texture path below is specific to red.
        return new ResourceLocation("dotf", "geo/item/point_defense_gauntlet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PointDefenseGauntletRed animatable) {
        return new ResourceLocation("dotf", "textures/item/point_defense_gauntlet_red.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PointDefenseGauntletRed animatable) {
        return new ResourceLocation("dotf", "animations/item/point_defense_gauntlet.animation.json");
    }
}
