/*
 * Gives GeckoLib the brute form's geometry, animation and variant-dependent texture, and each
 * frame layers code-driven bone rotations on top. setCustomAnimations looks up its bones by name
 * and calls the superclass. A new animation helper then turns the head and flower bones and moves
 * the arms when swimming. While the entity reports hand posing, the right arm chain from shoulder
 * to fingers gets a fixed pose; otherwise each of those bones goes to GeckoFactory.endAnimation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.client.special.animation.GeckoFactory;
import net.peltevo.entity.custom.base.BruteFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BruteFormModel extends GeoModel<BruteFormEntity> {

    @Override
    public ResourceLocation getModelResource(BruteFormEntity object) {
        return new ResourceLocation("dotf", "geo/brute_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BruteFormEntity object) {
        // Red-variant brutes swap only the texture; both variants share the geometry and animation
        // below.
        if (object.isRedVariant()) {
            return new ResourceLocation("dotf", "textures/mob/brute_form_red.png");
        }
        return new ResourceLocation("dotf", "textures/mob/brute_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BruteFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/brute_form.animation.json");
    }

    @Override
    public void setCustomAnimations(BruteFormEntity animatable, long instanceId, AnimationState<BruteFormEntity> animationState) {
        // A new helper instance is created on every call rather than kept in a field.
        GeckoAnimationTemp<BruteFormEntity> animationTemp = new GeckoInstance<BruteFormEntity>().createAnimationTemp();
        // These names must match bones in brute_form.geo.json; "head2" is the bone turned as the
        // head.
        CoreGeoBone head = this.getAnimationProcessor().getBone("head2");
        CoreGeoBone flowers = this.getAnimationProcessor().getBone("flowers");
        CoreGeoBone left_arm = this.getAnimationProcessor().getBone("leftarm");
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("rightarm");
        CoreGeoBone lower_right_arm = this.getAnimationProcessor().getBone("lowerrightarm");
        CoreGeoBone right_hand = this.getAnimationProcessor().getBone("righthand");
        CoreGeoBone right_thumb = this.getAnimationProcessor().getBone("rightthumb");
        CoreGeoBone finger_right1 = this.getAnimationProcessor().getBone("fingerright1");
        CoreGeoBone finger_right2 = this.getAnimationProcessor().getBone("fingerright2");

        // The superclass call sits after the bone lookups and before every rotation below, so all
        // the code-driven values are set after it.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // The flowers bone gets the same head rotation call as the head, so the two turn together.
        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.applyHeadRotation(animatable, flowers, animationState);

        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);

        // Both branches cover the same six bones, from the right arm down to the second finger. A
        // bone added to the pose also belongs in the else branch.
        if (animatable.isHandPosing()) {

            // The fixed angles go through fromBb before use; the thumb and second-finger values
            // are first multiplied by fromSwitchedPoint().
            float rightRotX = (float) GeckoFactory.fromBb(49.2576936127);
            float rightRotY = (float) GeckoFactory.fromBb(4.0660855627);
            float rightRotZ = (float) GeckoFactory.fromBb(18.6440162718);
            float lowerRightRotX = (float) GeckoFactory.fromBb(47.5);
            // Axes that are not part of the pose read the bone's current rotation, set earlier
            // this frame, and pass it back, so only the listed axes get fixed values.
            float lowerRightRotY = lower_right_arm.getRotY();
            float lowerRightRotZ = lower_right_arm.getRotZ();
            float rightHandRotX = (float) GeckoFactory.fromBb(10.0F);
            float rightHandRotY = (float) GeckoFactory.fromBb(15.0F);
            float rightHandRotZ = right_hand.getRotZ();
            float rightThumbRotX = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 19.8310772868);
            float rightThumbRotY = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 14.7148857974);
            float rightThumbRotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 37.9199484144);
            float fingerRight1RotX = finger_right1.getRotX();
            float fingerRight1RotY = finger_right1.getRotY();
            float fingerRight1RotZ = (float) GeckoFactory.fromBb(2.5F);
            float fingerRight2RotX = finger_right2.getRotX();
            float fingerRight2RotY = finger_right2.getRotY();
            float fingerRight2RotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 5);

            GeckoFactory.rotateForEach(right_arm, rightRotX, rightRotY, rightRotZ);
            GeckoFactory.rotateForEach(lower_right_arm, lowerRightRotX, lowerRightRotY, lowerRightRotZ);
            GeckoFactory.rotateForEach(right_hand, rightHandRotX, rightHandRotY, rightHandRotZ);
            GeckoFactory.rotateForEach(right_thumb, rightThumbRotX, rightThumbRotY, rightThumbRotZ);
            GeckoFactory.rotateForEach(finger_right1, fingerRight1RotX, fingerRight1RotY, fingerRight1RotZ);
            GeckoFactory.rotateForEach(finger_right2, fingerRight2RotX, fingerRight2RotY, fingerRight2RotZ);
        } else {
            // This runs on every frame the brute is not hand posing, not only on the frame the
            // pose stops.
            GeckoFactory.endAnimation(right_arm);
            GeckoFactory.endAnimation(lower_right_arm);
            GeckoFactory.endAnimation(right_hand);
            GeckoFactory.endAnimation(right_thumb);
            GeckoFactory.endAnimation(finger_right1);
            GeckoFactory.endAnimation(finger_right2);
        }
    }
}
