/*
 * Maps the living human body entity to GeckoLib resources: every getter ignores its argument and
 * returns a fixed dotf path for the geometry, the texture under textures/mob, or the animation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.bodies.LivingHumanBody;

import software.bernie.geckolib.model.GeoModel;

public class LivingHumanBodyModel  extends GeoModel<LivingHumanBody> {
    @Override
    public ResourceLocation getModelResource(LivingHumanBody object) {
        return new ResourceLocation("dotf", "geo/living_human_body.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LivingHumanBody object) {
        return new ResourceLocation("dotf", "textures/mob/living_human_body.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LivingHumanBody animatable) {
        return new ResourceLocation("dotf", "animations/living_human_body.animation.json");
    }
}
