/*
 * Gives GeckoLib the dotf files for FloodedGolemEntity and chooses the texture from the entity's
 * armor layer, so the same geometry and animation can show five skins.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class FloodedGolemModel extends GeoModel<FloodedGolemEntity> {
    @Override
    public ResourceLocation getModelResource(FloodedGolemEntity object) {
        return new ResourceLocation("dotf", "geo/flooded_golem.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FloodedGolemEntity object) {
        // Values 2 through 5 select the matching numbered texture; anything else, such as 1, 0, 6
        // or a negative value, falls back to flooded_golem1.png. For example, layer 4 gives
        // flooded_golem4.png and layer 7 gives flooded_golem1.png.
        return switch (object.getArmorLayer()) {
            case 2 -> new ResourceLocation("dotf", "textures/mob/flooded_golem2.png");
            case 3 -> new ResourceLocation("dotf", "textures/mob/flooded_golem3.png");
            case 4 -> new ResourceLocation("dotf", "textures/mob/flooded_golem4.png");
            case 5 -> new ResourceLocation("dotf", "textures/mob/flooded_golem5.png");
            default -> new ResourceLocation("dotf", "textures/mob/flooded_golem1.png");
        };
    }

    @Override
    public ResourceLocation getAnimationResource(FloodedGolemEntity animatable) {
        return new ResourceLocation("dotf", "animations/flooded_golem.animation.json");
    }

    @Override
    public void setCustomAnimations(FloodedGolemEntity animatable, long instanceId, AnimationState<FloodedGolemEntity> animationState) {
        // Only the base GeckoLib processing runs; no bones are adjusted here.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
