package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.PointDefenseGauntletBlue;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the blue point defense gauntlet. Geometry and animation are shared by the
 * three colours, so only the texture path differs.
 */
public class PointDefenseGauntletBlueModel extends GeoModel<PointDefenseGauntletBlue> {

    @Override
    public ResourceLocation getModelResource(PointDefenseGauntletBlue animatable) {
        // Shared with the red and yellow models. Only the texture path below is specific to blue.
        return new ResourceLocation("dotf", "geo/item/point_defense_gauntlet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PointDefenseGauntletBlue animatable) {
        return new ResourceLocation("dotf", "textures/item/point_defense_gauntlet_blue.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PointDefenseGauntletBlue animatable) {
        return new ResourceLocation("dotf", "animations/item/point_defense_gauntlet.animation.json");
    }
}
