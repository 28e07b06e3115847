/*
 * Returns fixed dotf locations of the GeckoLib geometry, texture and animation for
 * GnasherFormEntity, with no state-dependent choice and no procedural animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.colonizers.GnasherFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class GnasherFormModel extends GeoModel<GnasherFormEntity> {
    @Override
    public ResourceLocation getModelResource(GnasherFormEntity object) {
        return new ResourceLocation("dotf", "geo/gnasher_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GnasherFormEntity object) {
        // The texture must fit the UV layout of gnasher_form.geo.json, since this class pairs both
        // with the same entity.
        return new ResourceLocation("dotf", "textures/mob/gnasher_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GnasherFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/gnasher_form.animation.json");
    }
}
