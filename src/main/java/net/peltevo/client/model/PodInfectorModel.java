/*
 * Tells GeckoLib which dotf geometry, texture and animation files render PodInfectorEntity.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;

import software.bernie.geckolib.model.GeoModel;

public class PodInfectorModel extends GeoModel<PodInfectorEntity> {



    @Override
    public ResourceLocation getModelResource(PodInfectorEntity object) {
        return new ResourceLocation("dotf", "geo/pod_infector.geo.json");
    }

    /**
     * None of the three methods reads its entity argument, so every PodInfectorEntity gets these
     * same fixed paths.
     */
    @Override
    public ResourceLocation getTextureResource(PodInfectorEntity object) {
        return new ResourceLocation("dotf", "textures/mob/pod_infector.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PodInfectorEntity animatable) {
        return new ResourceLocation("dotf", "animations/pod_infector.animation.json");
    }
}
