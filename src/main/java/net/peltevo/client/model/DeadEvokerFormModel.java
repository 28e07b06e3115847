/*
 * Draws the dead evoker form from the evoker_form geometry and texture with its own
 * dead_evoker_form animation. All paths are fixed under "dotf" and nothing is rotated from code.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.corpses.DeadEvokerFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadEvokerFormModel extends GeoModel<DeadEvokerFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadEvokerFormEntity object) {
        return new ResourceLocation("dotf", "geo/evoker_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadEvokerFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/evoker_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadEvokerFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_evoker_form.animation.json");
    }
}
