/*
 * Maps the large deficient form entity to GeckoLib resources: each of the three getters ignores
 * the entity passed in and returns one fixed dotf path for geometry, texture under textures/mob,
 * or animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.organic.LargeDeficientFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class LargeDeficientFormModel  extends GeoModel<LargeDeficientFormEntity> {
    @Override
    public ResourceLocation getModelResource(LargeDeficientFormEntity object) {
        return new ResourceLocation("dotf", "geo/large_deficient_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LargeDeficientFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/large_deficient_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LargeDeficientFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/large_deficient_form.animation.json");
    }
}
