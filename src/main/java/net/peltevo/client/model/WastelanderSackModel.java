/*
 * Points GeckoLib at the geometry, texture and animation files for the wastelander sack entity. It
 * adds no bone logic of its own.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.WastelanderSackEntity;

import software.bernie.geckolib.model.GeoModel;

public class WastelanderSackModel extends GeoModel<WastelanderSackEntity> {
    @Override
    public ResourceLocation getModelResource(WastelanderSackEntity object) {
        // All three locations are fixed in the "dotf" namespace and do not depend on the entity
        // passed in.
        return new ResourceLocation("dotf", "geo/wastelander_sack.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WastelanderSackEntity object) {
        return new ResourceLocation("dotf", "textures/special/wastelander_sack.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WastelanderSackEntity animatable) {
        return new ResourceLocation("dotf", "animations/wastelander_sack.animation.json");
    }
}
