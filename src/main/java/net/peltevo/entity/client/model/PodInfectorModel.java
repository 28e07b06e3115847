/*
 * Supplies GeckoLib with fixed dotf geometry, texture and animation files for PodInfectorEntity.
 * Each getter ignores the entity passed in, so every pod infector renders with the same assets.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.PodInfectorEntity;

import software.bernie.geckolib.model.GeoModel;

public class PodInfectorModel extends GeoModel<PodInfectorEntity> {
    @Override
    public ResourceLocation getModelResource(PodInfectorEntity object) {
        return new ResourceLocation("dotf", "geo/pod_infector.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PodInfectorEntity object) {
        return new ResourceLocation("dotf", "textures/mob/pod_infector.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PodInfectorEntity animatable) {
        return new ResourceLocation("dotf", "animations/pod_infector.animation.json");
    }
}
