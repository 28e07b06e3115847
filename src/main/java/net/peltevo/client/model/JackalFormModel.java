/*
 * Drives the jackal form's GeckoLib model. Three getters return fixed dotf paths for the geometry,
 * texture and animation. setCustomAnimations looks up bones by name and calls the super
 * implementation, then applies head rotation and swim motion through a GeckoAnimationTemp. Last,
 * it either writes a fixed arm-and-pincer pose when isHandPosing is true, or passes the same four
 * bones to GeckoFactory.endAnimation.
 */
package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.client.special.animation.GeckoFactory;
import net.peltevo.entity.custom.base.JackalFormEntity;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class JackalFormModel extends GeoModel<JackalFormEntity> {
    @Override
    public ResourceLocation getModelResource(JackalFormEntity object) {
        return new ResourceLocation("dotf", "geo/jackal_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(JackalFormEntity object) {
        return new ResourceLocation("dotf", "textures/mob/jackal_form.png");
    }

    @Override
    public ResourceLocation getAnimationResource(JackalFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/jackal_form.animation.json");
    }

    @Override
    public void setCustomAnimations(JackalFormEntity animatable, long instanceId, AnimationState<JackalFormEntity> animationState) {
        // A new GeckoAnimationTemp is built on every call, so none of its state carries from one
        // frame to the next.
        GeckoAnimationTemp<JackalFormEntity> animationTemp = new GeckoInstance<JackalFormEntity>().createAnimationTemp();
        final CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        // Variable and bone names are crossed: left_arm holds "rightarm", and every right_*
        // variable holds a left-side bone ("leftarm", "lowerleftarm", "lefthand", "leftpincer").
        // The hand pose below therefore lands on the bones named left.
        final CoreGeoBone left_arm = this.getAnimationProcessor().getBone("rightarm");
        final CoreGeoBone right_arm = this.getAnimationProcessor().getBone("leftarm");
        final CoreGeoBone lower_right_arm = this.getAnimationProcessor().getBone("lowerleftarm");
        final CoreGeoBone right_hand = this.getAnimationProcessor().getBone("lefthand");
        final CoreGeoBone right_pincer = this.getAnimationProcessor().getBone("leftpincer");
        // The super call comes after the lookups but before every custom rotation, so the head,
        // swim and pose values are written after it.
        super.setCustomAnimations(animatable, instanceId, animationState);
        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);
        if(animatable.isHandPosing()) {
            float rightRotX = (float) GeckoFactory.fromBb(29.3318033501);
            float rightRotY = (float) GeckoFactory.fromBb(9.9759365979);
            float rightRotZ = (float) GeckoFactory.fromBb(21.8953325306);
            float lowerRightRotX = (float) GeckoFactory.fromBb(84.6416329061);
            // Some constants are multiplied by GeckoFactory.fromSwitchedPoint() before fromBb
            // converts them, e.g. 11.9705805833 * fromSwitchedPoint(), so the final angle depends
            // on that factor as well as the constant.
            float lowerRightRotY = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint()*11.9705805833);
            float lowerRightRotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint()*3.5991006427);
            float rightHandRotX = (float) GeckoFactory.fromBb(35);
            // For the hand and the pincer, Y and Z are read from the bone's current rotation
            // instead of constants, so only their X axis gets a fixed pose value.
            float rightHandRotY = right_hand.getRotY();
            float rightHandRotZ = right_hand.getRotZ();
            float rightHandPincerRotX = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint()*12.5);
            float rightHandPincerRotY = right_pincer.getRotY();
            float rightHandPincerRotZ = right_pincer.getRotZ();
            GeckoFactory.rotateForEach(right_arm, rightRotX, rightRotY, rightRotZ);
            GeckoFactory.rotateForEach(lower_right_arm, lowerRightRotX, lowerRightRotY, lowerRightRotZ);
            GeckoFactory.rotateForEach(right_hand, rightHandRotX, rightHandRotY, rightHandRotZ);
            GeckoFactory.rotateForEach(right_pincer, rightHandPincerRotX, rightHandPincerRotY, rightHandPincerRotZ);
        } else {
            // This branch names the same four bones that the pose branch rotates; a bone added to
            // one branch needs the matching call in the other.
            GeckoFactory.endAnimation(right_arm);
            GeckoFactory.endAnimation(lower_right_arm);
            GeckoFactory.endAnimation(right_hand);
            GeckoFactory.endAnimation(right_pincer);
        }
    }
}
