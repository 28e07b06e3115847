/*
 * Supplies GeckoLib with the geometry, texture and animation files for the blightstalker form
 * entity, all under the "dotf" namespace. Each getter returns the same fixed path whatever state
 * the entity is in.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.keyminds.BlightstalkerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class BlightstalkerFormModel extends GeoModel<BlightstalkerFormEntity> {

    @Override
    public ResourceLocation getModelResource(BlightstalkerFormEntity object) {
        // A new ResourceLocation is built on every call; no location is cached in a field.
        return new ResourceLocation("dotf", "geo/blightstalker_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlightstalkerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/blightstalker_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlightstalkerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/blightstalker_form.animation.json");
    }
}
