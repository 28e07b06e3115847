/*
 * Maps the juggernaut form entity to its GeckoLib resources: each getter ignores its entity
 * argument and returns a fixed dotf path for the geometry, the texture under textures/mob, or the
 * animation file.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.keyminds.JuggernautFormEntity;

import software.bernie.geckolib.model.GeoModel;

public class JuggernautFormModel extends GeoModel<JuggernautFormEntity> {
    @Override
    public ResourceLocation getModelResource(JuggernautFormEntity object) {
        return new ResourceLocation("dotf", "geo/juggernaut_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(JuggernautFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/juggernaut_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(JuggernautFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/juggernaut_form.animation.json");
    }
}
