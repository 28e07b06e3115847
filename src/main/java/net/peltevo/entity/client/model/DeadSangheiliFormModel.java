/*
 * Maps DeadSangheiliFormEntity to fixed dotf geometry and animation files, and picks one of four
 * textures from the entity's texture variant number. Its setCustomAnimations override only runs
 * GeckoLib's base step and changes no bones.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.DeadSangheiliFormEntity;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DeadSangheiliFormModel extends GeoModel<DeadSangheiliFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadSangheiliFormEntity object) {
        return new ResourceLocation("dotf", "geo/dead_sangheili_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadSangheiliFormEntity object) {
        ResourceLocation resourceLocation;

        // Variants 1, 2 and 3 select the purple, red and dark textures. Any other value, such as
        // 0, 4 or a negative number, falls to the default texture. SangheiliFormModel uses the
        // same mapping, so a new variant has to be added in both.
        switch (object.getTextureVariant()) {
            case 1 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_purple.png");
            case 2 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_red.png");
            case 3 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_dark.png");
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

        // Only the base processing runs here; no bone is repositioned for the dead form.
        super.setCustomAnimations(animatable, instanceId, animationState);

    }

}
