/*
 * Maps PolarBearCorpseEntity to its dotf geometry, texture and animation resources for GeckoLib
 * rendering.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.carcasses.PolarBearCorpseEntity;

import software.bernie.geckolib.model.GeoModel;

public class PolarBearCorpseModel extends GeoModel<PolarBearCorpseEntity> {
    @Override
    public ResourceLocation getModelResource(PolarBearCorpseEntity object) {
        return new ResourceLocation("dotf", "geo/polar_bear_corpse.geo.json");
    }

    /**
     * Each method returns a constant path and ignores the entity, so every polar bear corpse looks
     * and animates alike.
     */
    @Override
    public ResourceLocation getTextureResource(PolarBearCorpseEntity object) {
        return new ResourceLocation("dotf", "textures/mob/polar_bear_corpse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PolarBearCorpseEntity animatable) {
        return new ResourceLocation("dotf", "animations/polar_bear_corpse.animation.json");
    }
}
