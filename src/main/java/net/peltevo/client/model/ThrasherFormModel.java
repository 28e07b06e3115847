/*
 * Resolves the dotf geometry, texture and animation resources GeckoLib uses to draw
 * ThrasherFormEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.biomass.ThrasherFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class ThrasherFormModel extends GeoModel<ThrasherFormEntity> {
    @Override
    public ResourceLocation getModelResource(ThrasherFormEntity object) {
        return new ResourceLocation("dotf", "geo/thrasher_form.geo.json");
    }

    /**
     * One fixed texture path is returned for any ThrasherFormEntity, because the argument goes
     * unread.
     */
    @Override
    public ResourceLocation getTextureResource(ThrasherFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/thrasher_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ThrasherFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/thrasher_form.animation.json");
    }
}
