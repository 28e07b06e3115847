/*
 * Maps SangheiliFormEntity to dotf geometry and animation files and picks a texture from the
 * entity's texture variant. After GeckoLib's own animation step, it either applies a fixed
 * right-hand grip pose or calls GeckoFactory.endAnimation on the six arm and finger bones. The
 * pose is used when isHandPosing is true, or when m_5912_ is true and the gun variant is 4. Bones
 * are looked up by name each frame, so the names rightarm, lowerrightarm, righthand, thumb,
 * rightgrip1 and rightgrip2 must exist in sangheili_form.geo.json.
 */
package net.peltevo.entity.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.entity.custom.SangheiliFormEntity;
import net.peltevo.gecko.GeckoFactory;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class SangheiliFormModel extends GeoModel<SangheiliFormEntity> {

    @Override
    public ResourceLocation getModelResource(SangheiliFormEntity object) {
        return new ResourceLocation("dotf", "geo/sangheili_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SangheiliFormEntity object) {
        ResourceLocation resourceLocation;

        // Variants 1, 2 and 3 give the purple, red and dark textures. Any other value, including
        // 0, 4 or a negative number, gives the default texture. The same table sits in
        // DeadSangheiliFormModel and must be kept in step with this one.
        switch (object.getTextureVariant()) {
            case 1 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_purple.png");
            case 2 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_red.png");
            case 3 -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_dark.png");
            default -> resourceLocation = new ResourceLocation("dotf", "textures/mob/sangheili_form_default.png");
        }

        return resourceLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(SangheiliFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/sangheili_form.animation.json");
    }

    @Override
    public void setCustomAnimations(SangheiliFormEntity animatable, long instanceId, AnimationState<SangheiliFormEntity> animationState) {

        // All six bones are fetched before the base step runs, but their rotations are only read
        // after it. So the read values reflect this frame's animation, not the moment of lookup.
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("rightarm");
        CoreGeoBone lower_right_arm = this.getAnimationProcessor().getBone("lowerrightarm");
        CoreGeoBone right_hand = this.getAnimationProcessor().getBone("righthand");
        CoreGeoBone thumb = this.getAnimationProcessor().getBone("thumb");
        CoreGeoBone right_grip1 = this.getAnimationProcessor().getBone("rightgrip1");
        CoreGeoBone right_grip2 = this.getAnimationProcessor().getBone("rightgrip2");

        // Runs before the pose logic so the keyframed rotations are already set when the branch
        // below either ends or overrides them.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // hand poses
        if (!animatable.isHandPosing() && !(animatable.m_5912_() && animatable.getGunVariant() == 4)) {
            GeckoFactory.endAnimation(right_arm);
            GeckoFactory.endAnimation(lower_right_arm);
            GeckoFactory.endAnimation(right_hand);
            GeckoFactory.endAnimation(thumb);
            GeckoFactory.endAnimation(right_grip1);
            GeckoFactory.endAnimation(right_grip2);
        } else {

            // Every target is computed before any bone is rotated, so the values read back through
            // getRot calls are the ones the base step produced. Axes that reuse a current value
            // are the right hand's X and Y, the thumb's X and Y, and rightgrip1's X; only their
            // other axes change. Four of the fixed angles are scaled by
            // GeckoFactory.fromSwitchedPoint() before going through fromBb.
            float rightRotX = (float) GeckoFactory.fromBb(22.5);
            // Y keeps the arm's current Y rotation.
            float rightRotY = right_arm.getRotY();
            float rightRotZ = (float) GeckoFactory.fromBb(7.5);
            float lowerRightRotX = (float) GeckoFactory.fromBb(59.3052);
            float lowerRightRotY = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 4.2779);
            float lowerRightRotZ = (float) GeckoFactory.fromBb(8.0664);
            float rightHandRotX = right_hand.getRotX();
            float rightHandRotY = right_hand.getRotY();
            float rightHandRotZ = (float) GeckoFactory.fromBb(2.5);
            float thumbRotX = thumb.getRotX();
            float thumbRotY = thumb.getRotY();
            float thumbRotZ = (float) GeckoFactory.fromBb(32.5);
            float rightGrip1RotX = right_grip1.getRotX();
            float rightGrip1RotY = (float) GeckoFactory.fromBb(12.5);
            float rightGrip1RotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 105);
            float rightGrip2RotX = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 2.5);
            float rightGrip2RotY = (float) GeckoFactory.fromBb(2.5);
            float rightGrip2RotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 107.5);

            // right arm
            GeckoFactory.rotateForEach(right_arm, rightRotX, rightRotY, rightRotZ);
            GeckoFactory.rotateForEach(lower_right_arm, lowerRightRotX, lowerRightRotY, lowerRightRotZ);
            GeckoFactory.rotateForEach(right_hand, rightHandRotX, rightHandRotY, rightHandRotZ); // right hand

            // fingers
            GeckoFactory.rotateForEach(thumb, thumbRotX, thumbRotY, thumbRotZ); // thumb
            GeckoFactory.rotateForEach(right_grip1, rightGrip1RotX, rightGrip1RotY, rightGrip1RotZ);
            GeckoFactory.rotateForEach(right_grip2, rightGrip2RotX, rightGrip2RotY, rightGrip2RotZ);
        }
    }

}
