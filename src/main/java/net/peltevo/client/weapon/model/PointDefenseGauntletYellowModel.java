package net.peltevo.client.weapon.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.item.PointDefenseGauntletYellow;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model of the yellow point defense gauntlet. Geometry and animation are shared by the
 * three colours, so only the texture path differs.
 */
public class PointDefenseGauntletYellowModel extends GeoModel<PointDefenseGauntletYellow> {

    @Override
    public ResourceLocation getModelResource(PointDefenseGauntletYellow animatable) {
        // Shared with the blue and red models. Only the texture path below is specific to yellow.
        return new ResourceLocation("dotf", "geo/item/point_defense_gauntlet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PointDefenseGauntletYellow animatable) {
        return new ResourceLocation("dotf", "textures/item/point_defense_gauntlet_yellow.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PointDefenseGauntletYellow animatable) {
        return new ResourceLocation("dotf", "animations/item/point_defense_gauntlet.animation.json");
    }
}
