/*
 * Draws the dead marine form from fixed "dotf" paths: the marine_form geometry and texture with
 * the dead_marine_form animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadMarineFormEntity;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DeadMarineFormModel extends GeoModel<DeadMarineFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadMarineFormEntity object) {
        // The dead animation drives bones from the shared marine_form geometry, so its bone names
        // must match that file.
        return new ResourceLocation("dotf", "geo/marine_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadMarineFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/marine_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadMarineFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_marine_form.animation.json");
    }

    @Override
    public void setCustomAnimations(DeadMarineFormEntity animatable, long instanceId, AnimationState<DeadMarineFormEntity> animationState) {
        // This only delegates to the superclass and adds no bone changes of its own.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
