/*
 * Supplies GeckoLib with the dotf geometry, texture and animation locations for
 * DeadVindicatorFormEntity; each getter ignores its argument, so every instance renders with the
 * same files.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadVindicatorFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadVindicatorFormModel extends GeoModel<DeadVindicatorFormEntity> {
    @Override
    public ResourceLocation getModelResource(DeadVindicatorFormEntity object) {
        return new ResourceLocation("dotf", "geo/vindicator_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadVindicatorFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/vindicator_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadVindicatorFormEntity animatable) {
        // Only this path uses the dead_ prefix; the geometry and texture share the vindicator_form
        // names.
        return new ResourceLocation("dotf", "animations/dead_vindicator_form.animation.json");
    }
}
