/*
 * Points GeckoLib at fixed dotf geometry, texture and animation files for DeadHumanFormEntity,
 * ignoring the entity instance passed in.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.DeadHumanFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class DeadHumanFormModel extends GeoModel<DeadHumanFormEntity> {

    @Override
    public ResourceLocation getModelResource(DeadHumanFormEntity object) {
            return new ResourceLocation("dotf", "geo/dead_human_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeadHumanFormEntity object) {
       // Returns human_form.png, the same texture HumanFormModel returns, so any edit to that
       // image shows on both the living and dead human forms.
       return new ResourceLocation("dotf", "textures/mob/human_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeadHumanFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/dead_human_form.animation.json");
    }

}
