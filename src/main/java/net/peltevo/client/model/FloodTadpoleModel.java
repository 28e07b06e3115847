/*
 * Supplies fixed dotf resources for FloodTadpoleEntity. Once GeckoLib has applied the keyframe
 * animation, it overrides two bone rotations while the tadpole moves: the whole FloodTadpole bone
 * gets a fixed pitch, and LowerBody swings with the limb cycle.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.peltevo.entity.custom.biomass.FloodTadpoleEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class FloodTadpoleModel extends GeoModel<FloodTadpoleEntity> {
    @Override
    public ResourceLocation getModelResource(FloodTadpoleEntity object) {
        return new ResourceLocation("dotf", "geo/flood_tadpole.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FloodTadpoleEntity object) {
        return new ResourceLocation("dotf", "textures/mob/flood_tadpole.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FloodTadpoleEntity animatable) {
        return new ResourceLocation("dotf", "animations/flood_tadpole.animation.json");
    }

    @Override
    public void setCustomAnimations(FloodTadpoleEntity animatable, long instanceId, AnimationState<FloodTadpoleEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        boolean isMoving = animationState.isMoving();
        float limbSwing = animationState.getLimbSwing();
        float limbSwingAmount = animationState.getLimbSwingAmount();

        CoreGeoBone full = this.getAnimationProcessor().getBone("FloodTadpole");
        CoreGeoBone lowerBody = this.getAnimationProcessor().getBone("LowerBody");

        // When not moving, neither bone is touched, so the keyframe pose stands. The sway is
        // -(Mth.m_14089_(limbSwing * .8F) * limbSwingAmount * 1.6F). With limbSwingAmount at 0 the
        // LowerBody pitch is 0, and its size grows linearly with limbSwingAmount, using twice the
        // .8F factor of the humanoid leg swing.
        if (isMoving) {
            full.setRotX(-1.2146713F);
            lowerBody.setRotX(-(Mth.m_14089_(limbSwing * .8F) * limbSwingAmount * 1.6F));
        }
    }
}
