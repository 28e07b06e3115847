/*
 * Maps the maw claw entity to GeckoLib resources: each getter ignores the entity and returns one
 * fixed dotf path for geometry, texture under textures/mob, or animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.special.MawClawEntity;

import software.bernie.geckolib.model.GeoModel;

public class MawClawModel extends GeoModel<MawClawEntity> {
    @Override
    public ResourceLocation getModelResource(MawClawEntity object) {
        return new ResourceLocation("dotf", "geo/maw_claw.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MawClawEntity object) {
        return new ResourceLocation("dotf", "textures/mob/maw_claw.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MawClawEntity animatable) {
        return new ResourceLocation("dotf", "animations/maw_claw.animation.json");
    }
}
