/*
 * Drives the marine form's GeckoLib model with fixed dotf resource paths and per-frame bone
 * changes. setCustomAnimations looks up the head, arm, hand and grip bones and calls the super
 * implementation. It then applies head rotation and swim motion through a new GeckoAnimationTemp,
 * and swings the legs while the entity moves with explosion ticks above zero. Last, it writes a
 * fixed right-arm grip pose when isHandPosing is true, or otherwise passes the same six bones to
 * GeckoFactory.endAnimation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.client.special.animation.GeckoFactory;
import net.peltevo.entity.custom.base.MarineFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class MarineFormModel extends GeoModel<MarineFormEntity> {
    @Override
    public ResourceLocation getModelResource(MarineFormEntity object) {
        return new ResourceLocation("dotf", "geo/marine_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MarineFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/marine_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MarineFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/marine_form.animation.json");
    }

    @Override
    public void setCustomAnimations(MarineFormEntity animatable, long instanceId, AnimationState<MarineFormEntity> animationState) {
        GeckoAnimationTemp<MarineFormEntity> animationTemp = new GeckoInstance<MarineFormEntity>().createAnimationTemp();
        // Lookups use the exact bone names in the geometry file, including "headA" for the head
        // and the generic "bone2", "bone3" and "bone7" for the thumb and two grips.
        final CoreGeoBone head = this.getAnimationProcessor().getBone("headA");
        this.getAnimationProcessor().getBone("helmet");
        final CoreGeoBone left_arm = this.getAnimationProcessor().getBone("leftarm");
        final CoreGeoBone right_arm = this.getAnimationProcessor().getBone("rightarm");
        final CoreGeoBone lower_right_arm = this.getAnimationProcessor().getBone("rightarmlower");
        final CoreGeoBone right_hand = this.getAnimationProcessor().getBone("righthand");
        final CoreGeoBone thumb = this.getAnimationProcessor().getBone("bone2");
        final CoreGeoBone right_grip1 = this.getAnimationProcessor().getBone("bone3");
        final CoreGeoBone right_grip2 = this.getAnimationProcessor().getBone("bone7");
        super.setCustomAnimations(animatable, instanceId, animationState);
        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);
        final boolean isMoving = animationState.isMoving();
        // Explosion counts only when getExplosionTicks() is above zero; zero or negative counts
        // skip the leg override.
        final boolean isExploding = animatable.getExplosionTicks() > 0;
        final float limbSwing = animationState.getLimbSwing();
        final float limbSwingAmount = animationState.getLimbSwingAmount();
        final CoreGeoBone rightLeg = this.getAnimationProcessor().getBone("rightleg");
        final CoreGeoBone leftLeg = this.getAnimationProcessor().getBone("leftleg");
        if (isMoving && isExploding) {
            // Both legs use one Mth value of limbSwing * 0.8 times limbSwingAmount, scaled by -0.8
            // and 0.8 so they mirror each other. With limbSwingAmount 0.5 and that value at 1, the
            // right leg gets -0.4 on X and the left 0.4.
            rightLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * -0.8F);
            leftLeg.setRotX(Mth.m_14089_(limbSwing * 0.8F) * limbSwingAmount * 0.8F);
        }
        if(animatable.isHandPosing()) {
            float rightRotX = (float) GeckoFactory.fromBb(22.5);
            // The axes read with getRot* keep the bone's current rotation as input: arm Y, hand X
            // and Y, thumb X and Y, and first grip X. Every other axis takes a constant converted
            // by GeckoFactory.fromBb, some first multiplied by GeckoFactory.fromSwitchedPoint().
            float rightRotY = right_arm.getRotY();
            float rightRotZ = (float) GeckoFactory.fromBb(7.5);
            float lowerRightRotX = (float) GeckoFactory.fromBb(59.3052);
            float lowerRightRotY = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint()*4.2779);
            float lowerRightRotZ = (float) GeckoFactory.fromBb(8.0664);
            float rightHandRotX = right_hand.getRotX();
            float rightHandRotY = right_hand.getRotY();
            float rightHandRotZ = (float) GeckoFactory.fromBb(2.5);
            float thumbRotX = thumb.getRotX();
            float thumbRotY = thumb.getRotY();
            float thumbRotZ = (float) GeckoFactory.fromBb(32.5);
            float rightGrip1RotX = right_grip1.getRotX();
            float rightGrip1RotY = (float) GeckoFactory.fromBb(12.5);
            float rightGrip1RotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint()*105);
            float rightGrip2RotX = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint()*2.5);
            float rightGrip2RotY = (float) GeckoFactory.fromBb(2.5);
            float rightGrip2RotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint()*107.5);
            GeckoFactory.rotateForEach(right_arm, rightRotX, rightRotY, rightRotZ);
            GeckoFactory.rotateForEach(lower_right_arm, lowerRightRotX, lowerRightRotY, lowerRightRotZ);
            GeckoFactory.rotateForEach(right_hand, rightHandRotX, rightHandRotY, rightHandRotZ);
            GeckoFactory.rotateForEach(thumb, thumbRotX, thumbRotY, thumbRotZ);
            GeckoFactory.rotateForEach(right_grip1, rightGrip1RotX, rightGrip1RotY, rightGrip1RotZ);
            GeckoFactory.rotateForEach(right_grip2, rightGrip2RotX, rightGrip2RotY, rightGrip2RotZ);
        } else {
            // This branch names the same six bones as the pose branch; any bone added to the pose
            // needs a matching endAnimation call here.
            GeckoFactory.endAnimation(right_arm);
            GeckoFactory.endAnimation(lower_right_arm);
            GeckoFactory.endAnimation(right_hand);
            GeckoFactory.endAnimation(thumb);
            GeckoFactory.endAnimation(right_grip1);
            GeckoFactory.endAnimation(right_grip2);
        }
    }
}
