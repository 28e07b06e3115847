/*
 * Points GeckoLib at fixed dotf geometry, texture and animation files for DeadPlayerFormEntity,
 * ignoring the entity instance passed in.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.DeadPlayerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadPlayerFormModel extends GeoModel<DeadPlayerFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadPlayerFormEntity object) {
        return new ResourceLocation("dotf", "geo/dead_player_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadPlayerFormEntity object) {
        // Returns player_form.png, the same texture PlayerFormModel returns, so any edit to that
        // image shows on both the living and dead player forms.
        return new ResourceLocation("dotf", "textures/mob/player_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadPlayerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_player_form.animation.json");
    }

}
