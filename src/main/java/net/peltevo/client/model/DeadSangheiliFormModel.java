/*
 * Renders the dead sangheili form with the sangheili_form geometry and a dead_sangheili_form
 * animation file. One of four textures is chosen from the entity's texture variant.
 * setCustomAnimations only delegates to the superclass, so no bone is rotated from code.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadSangheiliFormEntity;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DeadSangheiliFormModel extends GeoModel<DeadSangheiliFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadSangheiliFormEntity object) {
        return new ResourceLocation("dotf", "geo/sangheili_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadSangheiliFormEntity object) {
        ResourceLocation resourceLocation;
        // Variants 1, 2 and 3 select the purple, red and dark textures. Any other value, for
        // example 0 or 4, gets the default texture.
        switch (object.getTextureVariant()) {
            case 1 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_purple.png");
            case 2 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_red.png");
            case 3 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_dark.png");
            // The fallback file carries a "_default" suffix, unlike the suffix-free default
            // texture in the human model.
            default -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_default.png");
        }
        return resourceLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(DeadSangheiliFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_sangheili_form.animation.json");
    }

    @Override
    public void setCustomAnimations(DeadSangheiliFormEntity animatable, long instanceId, AnimationState<DeadSangheiliFormEntity> animationState) {
        // Extra bone rotations, if ever needed, would follow this delegating call.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
