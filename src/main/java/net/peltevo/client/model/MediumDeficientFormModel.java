/*
 * Maps the medium deficient form entity to GeckoLib resources: each of the three getters ignores
 * the entity passed in and returns one fixed dotf path for geometry, texture under textures/mob,
 * or animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.organic.MediumDeficientFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class MediumDeficientFormModel  extends GeoModel<MediumDeficientFormEntity> {
    @Override
    public ResourceLocation getModelResource(MediumDeficientFormEntity object) {
        return new ResourceLocation("dotf", "geo/medium_deficient_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MediumDeficientFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/medium_deficient_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MediumDeficientFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/medium_deficient_form.animation.json");
    }
}
