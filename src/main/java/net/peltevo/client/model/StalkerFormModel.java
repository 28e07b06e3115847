/*
 * Maps StalkerFormEntity to its dotf geometry, texture and animation files for GeckoLib rendering.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.pure.StalkerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class StalkerFormModel extends GeoModel<StalkerFormEntity> {
    @Override
    public ResourceLocation getModelResource(StalkerFormEntity object) {
        return new ResourceLocation("dotf", "geo/stalker_form.geo.json");
    }

    /**
     * Each resource here is a constant, so the model adds no per-instance variation and no custom
     * bone changes.
     */
    @Override
    public ResourceLocation getTextureResource(StalkerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/stalker_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(StalkerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/stalker_form.animation.json");
    }
}
