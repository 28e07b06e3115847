/*
 * Renders the dead brute with the living brute form's geometry and textures, including the red
 * variant, but with a separate dead_brute_form animation file. Its setCustomAnimations only
 * delegates to the superclass. None of the head, swim or hand-pose rotations from BruteFormModel
 * are applied.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadBruteFormEntity;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DeadBruteFormModel extends GeoModel<DeadBruteFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadBruteFormEntity object) {
        return new ResourceLocation("dotf", "geo/brute_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadBruteFormEntity object) {
        // This is the same red or plain texture choice that BruteFormModel makes, read from the
        // dead entity's own flag.
        if (object.isRedVariant()) {
            return new ResourceLocation("dotf", "textures/mob/brute_form_red.png");
        }
        return new ResourceLocation("dotf", "textures/mob/brute_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadBruteFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_brute_form.animation.json");
    }

    @Override
    public void setCustomAnimations(DeadBruteFormEntity animatable, long instanceId, AnimationState<DeadBruteFormEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
