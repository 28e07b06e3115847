/*
 * Supplies the dotf geometry, texture and animation resource paths GeckoLib uses for
 * SmallDeficientFormEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.organic.SmallDeficientFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class SmallDeficientFormModel extends GeoModel<SmallDeficientFormEntity> {
    @Override
    public ResourceLocation getModelResource(SmallDeficientFormEntity object) {
        return new ResourceLocation("dotf", "geo/small_deficient_form.geo.json");
    }

    /**
     * No per-entity texture choice is made: the argument is ignored and one fixed textures/mob
     * path is returned.
     */
    @Override
    public ResourceLocation getTextureResource(SmallDeficientFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/small_deficient_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SmallDeficientFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/small_deficient_form.animation.json");
    }
}
