/*
 * Draws the dead jackal form from fixed "dotf" paths: the jackal_form geometry and texture with
 * the dead_jackal_form animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadJackalFormEntity;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DeadJackalFormModel extends GeoModel<DeadJackalFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadJackalFormEntity object) {
        // The dead animation drives bones from the shared jackal_form geometry, so its bone names
        // must match that file.
        return new ResourceLocation("dotf", "geo/jackal_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadJackalFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/jackal_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadJackalFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_jackal_form.animation.json");
    }

    @Override
    public void setCustomAnimations(DeadJackalFormEntity animatable, long instanceId, AnimationState<DeadJackalFormEntity> animationState) {
        // This only delegates to the superclass and adds no bone changes of its own.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
