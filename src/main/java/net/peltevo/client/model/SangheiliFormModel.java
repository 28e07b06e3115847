package net.peltevo.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.client.special.animation.GeckoAnimationTemp;
import net.peltevo.client.special.animation.GeckoFactory;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.item.BloodbladeItem;
import net.peltevo.item.EnergySwordItem;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Sangheili form model. The texture is chosen per entity by its variant, and a code-driven sword
 * grip pose is built on the right arm, hand and fingers.
 */
public class SangheiliFormModel extends GeoModel<SangheiliFormEntity> {
    @Override
    public ResourceLocation getModelResource(SangheiliFormEntity object) {
        return new ResourceLocation("dotf", "geo/sangheili_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SangheiliFormEntity object) {
        ResourceLocation loc;

        // Variants 1, 2 and 3 select the purple, red and dark textures. Any other value, including
        // 0, negatives or numbers above 3, falls back to the default texture.
        switch (object.getTextureVariant()) {
            case 1 : loc = new ResourceLocation("dotf", "textures/mob/sangheili_form_purple.png"); break;
            case 2 : loc = new ResourceLocation("dotf", "textures/mob/sangheili_form_red.png"); break;
            case 3 : loc = new ResourceLocation("dotf", "textures/mob/sangheili_form_dark.png"); break;

            default : loc = new ResourceLocation("dotf", "textures/mob/sangheili_form_default.png"); break;
        }

        return loc;
    }

    @Override
    public ResourceLocation getAnimationResource(SangheiliFormEntity animatable) {
        return new ResourceLocation("dotf", "animations/sangheili_form.animation.json");
    }

    /**
     * The grip pose applies when isHandPosing() is true, or when m_5912_() holds and the gun
     * variant item is an EnergySwordItem or a BloodbladeItem. Otherwise endAnimation runs on all
     * six right-side bones that the pose sets.
     */
    @Override
    public void setCustomAnimations(SangheiliFormEntity animatable, long instanceId, AnimationState<SangheiliFormEntity> animationState) {
        GeckoAnimationTemp<SangheiliFormEntity> animationTemp = new GeckoInstance<SangheiliFormEntity>().createAnimationTemp();

        // Bone names here are lowercase and must match geo/sangheili_form.geo.json. They differ
        // from the capitalised names used by the player and trader forms.
        CoreGeoBone head = this.getAnimationProcessor().getBone("head"); //Haupt-Kopf
        CoreGeoBone left_arm = this.getAnimationProcessor().getBone("leftarm"); //LINKER ARM (Haupt)
        CoreGeoBone right_arm = this.getAnimationProcessor().getBone("rightarm"); //RECHTER ARM (Haupt)
        CoreGeoBone lower_right_arm = this.getAnimationProcessor().getBone("lowerrightarm");//RECHTER UNTERARM
        CoreGeoBone right_hand = this.getAnimationProcessor().getBone("righthand"); //RECHTE HAND
        CoreGeoBone thumb = this.getAnimationProcessor().getBone("thumb"); //DAUMEN
        CoreGeoBone right_grip1 = this.getAnimationProcessor().getBone("rightgrip1"); //RECHTER RINGFINGER
        CoreGeoBone right_grip2 = this.getAnimationProcessor().getBone("rightgrip2"); //RECHTER MITTEFINGER

        // The bones are looked up before the base call. The head, swim and grip poses are still
        // applied after it.
        super.setCustomAnimations(animatable, instanceId, animationState);

        animationTemp.applyHeadRotation(animatable, head, animationState);
        animationTemp.swimAnimation(animatable, right_arm, left_arm, animationState);

        //Arm und Hand Anpassung für Schwert

        if(animatable.isHandPosing() ||
                (animatable.m_5912_() && ((animatable.getGunVariant().m_41720_() instanceof EnergySwordItem || (animatable.getGunVariant().m_41720_() instanceof BloodbladeItem))))) {
            //RIGHT ARM
            float rightRotX = (float) GeckoFactory.fromBb(22.5);
            float rightRotY = right_arm.getRotY();
            // The Z angle is the fixed value 7.5, passed through fromBb like the other literal
            // angles in this block.
            float rightRotZ = (float) GeckoFactory.fromBb(7.5);

            //RIGHT LOWER ARM
            float lowerRightRotX = (float) GeckoFactory.fromBb(59.3052);
            // The literal 4.2779 is multiplied by GeckoFactory.fromSwitchedPoint() before
            // conversion, so the final Y angle changes with whatever that call returns.
            float lowerRightRotY = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 4.2779);
            float lowerRightRotZ = (float) GeckoFactory.fromBb(8.0664);

            //RIGHT HAND
            float rightHandRotX = right_hand.getRotX(); //Prevent overwriting getRotX() & getRotY() with static values
            float rightHandRotY = right_hand.getRotY(); //Prevent overwriting getRotX() & getRotY() with static values
            float rightHandRotZ = (float) GeckoFactory.fromBb(2.5);

            //THUMBS
            float thumbRotX = thumb.getRotX();
            // The thumb keeps its current X and Y. Only Z is set, to 32.5 through fromBb.
            float thumbRotY = thumb.getRotY();
            float thumbRotZ = (float) GeckoFactory.fromBb(32.5);

            //RIGHT GRIP 1
            float rightGrip1RotX = right_grip1.getRotX();
            // Grip 1 keeps its current X. Y is fixed at 12.5, and Z is 105 scaled by
            // fromSwitchedPoint().
            float rightGrip1RotY = (float) GeckoFactory.fromBb(12.5);
            float rightGrip1RotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 105);

            //RIGHT GRIP 2
            float rightGrip2RotX = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 2.5);
            // Grip 2 has both its X (2.5) and its Z (107.5) scaled by fromSwitchedPoint(). Only Y
            // stays a plain 2.5.
            float rightGrip2RotY = (float) GeckoFactory.fromBb(2.5);
            float rightGrip2RotZ = (float) GeckoFactory.fromBb(GeckoFactory.fromSwitchedPoint() * 107.5);

            //DEFINE ROTATIONS FOR CORE BONES OF ARM
            GeckoFactory.rotateForEach(right_arm, rightRotX, rightRotY, rightRotZ);

            //DEFINE ROTATIONS FOR CORE BONES OF LOWER ARM
            GeckoFactory.rotateForEach(lower_right_arm, lowerRightRotX, lowerRightRotY, lowerRightRotZ);

            //DEFINE ROTATIONS FOR CORE BONES OF HAND (HAND)
            GeckoFactory.rotateForEach(right_hand, rightHandRotX, rightHandRotY, rightHandRotZ);

            //DEFINE ROTATIONS FOR CORE BONES OF THUMBS
            GeckoFactory.rotateForEach(thumb, thumbRotX, thumbRotY, thumbRotZ);

            //DEFINE ROTATIONS FOR CORE BONES OF RIGHT GRIP 1
            GeckoFactory.rotateForEach(right_grip1, rightGrip1RotX, rightGrip1RotY, rightGrip1RotZ);

            //DEFINE ROTATIONS FOR CORE BONES OF RIGHT GRIP 2
            GeckoFactory.rotateForEach(right_grip2, rightGrip2RotX, rightGrip2RotY, rightGrip2RotZ);
        }

        else {
            //END ANIMATION FOR CORE BONES OF ARM
            GeckoFactory.endAnimation(right_arm);

            //END ANIMATION FOR CORE BONES OF LOWER ARM
            GeckoFactory.endAnimation(lower_right_arm);

            //END ANIMATION FOR CORE BONES OF HAND (HAND)
            GeckoFactory.endAnimation(right_hand);

            //END ANIMATION FOR CORE BONES OF THUMBS
            GeckoFactory.endAnimation(thumb);

            //END ANIMATION FOR CORE BONES OF RIGHT GRIP 1
            GeckoFactory.endAnimation(right_grip1);

            //END ANIMATION FOR CORE BONES OF RIGHT GRIP 2
            GeckoFactory.endAnimation(right_grip2);
        }
    }
}
