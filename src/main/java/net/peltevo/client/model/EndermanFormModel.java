/*
 * Resolves the GeckoLib geometry, texture and animation files for EndermanFormEntity to fixed
 * paths in the dotf namespace, without consulting the entity's state.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.base.EndermanFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class EndermanFormModel extends GeoModel<EndermanFormEntity> {
    @Override
    public ResourceLocation getModelResource(EndermanFormEntity object) {
        // A new ResourceLocation is built on each call; its path must name an existing geo.json
        // under the dotf namespace.
        return new ResourceLocation("dotf", "geo/enderman_form.geo.json");

    }

    @Override
    public ResourceLocation getTextureResource(EndermanFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/enderman_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EndermanFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/enderman_form.animation.json");
    }
}
