/*
 * Renders the dead human form with the human_form geometry and its own dead_human_form animation.
 * The texture is one of three, chosen by the entity's texture variant.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadHumanFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadHumanFormModel extends GeoModel<DeadHumanFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadHumanFormEntity object) {
        return new ResourceLocation("dotf", "geo/human_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadHumanFormEntity object) {
        ResourceLocation resourceLocation;
        // Variants 1 and 2 pick the bloodthirst and decayed textures. Any other value, such as 0,
        // a negative number or 3, falls to the default human texture.
        switch (object.getTextureVariant()) {
            case 1 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/human_form_bloodthirst.png");
            case 2 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/human_form_decayed.png");
            default -> resourceLocation = new ResourceLocation("dotf", "textures/mob/human_form.png");
        }
        return resourceLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(DeadHumanFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_human_form.animation.json");
    }
}
