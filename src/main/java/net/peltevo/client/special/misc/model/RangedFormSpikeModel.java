/*
 * A GeckoLib GeoModel for RangedFormSpikeEntity that gives every spike the same geometry, texture
 * and animation in the dotf namespace, ignoring the entity argument.
 */
package net.peltevo.client.special.misc.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.RangedFormSpikeEntity;

import software.bernie.geckolib.model.GeoModel;

public class RangedFormSpikeModel extends GeoModel<RangedFormSpikeEntity> {

    @Override
    public ResourceLocation getModelResource(RangedFormSpikeEntity object) {
        return new ResourceLocation("dotf", "geo/ranged_form_spike.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RangedFormSpikeEntity object) {
        // Unlike the geometry and animation, the texture is looked up under textures/special, so
        // moving assets means editing this path on its own.
        return new ResourceLocation("dotf", "textures/special/ranged_form_spike.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RangedFormSpikeEntity animatable) {
        return new ResourceLocation("dotf", "animations/ranged_form_spike.animation.json");
    }
}
