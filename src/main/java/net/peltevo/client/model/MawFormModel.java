/*
 * Maps the maw form entity to GeckoLib resources: each getter ignores the entity and returns one
 * fixed dotf path for geometry, texture under textures/mob, or animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.biomass.MawFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class MawFormModel extends GeoModel<MawFormEntity> {
    @Override
    public ResourceLocation getModelResource(MawFormEntity object) {
        return new ResourceLocation("dotf", "geo/maw_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MawFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/maw_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MawFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/maw_form.animation.json");
    }
}
