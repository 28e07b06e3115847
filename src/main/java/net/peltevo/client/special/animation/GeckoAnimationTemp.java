/*
 * Sets arm and head poses on GeckoLib bones for crossbow pulling, swimming, spellcasting and head
 * tracking. Each method writes rotations, and for spellcasting also positions, through
 * GeckoFactory helpers, then ends its writes with GeckoFactory.endAnimation, which calls
 * resetStateChanges on the bone. The class has no fields, so one instance can serve any number of
 * bones. The type parameter only types the AnimationState argument. Every method starts with an
 * assert on the entity, which runs only when assertions are enabled.
 */
package net.peltevo.client.special.animation;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.peltevo.client.special.GeckoMath;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.data.EntityModelData;

public class GeckoAnimationTemp<T extends GeoAnimatable> {


    public void crossbowAnimationLeftArm(LivingEntity animatable, CoreGeoBone left_arm) {
        assert (animatable != null);

        // X is written first because the next lerp reads left_arm.getRotX() back as its start, so
        // the pull begins from this angle rather than the bone's earlier X.
        float initRotX = -0.77079636F;

        GeckoFactory.rotateForEach(left_arm, initRotX, left_arm.getRotY(), left_arm.getRotZ());

        float maxPullTime = CrossbowItem.m_40939_(animatable.m_21211_());
        float clampedTime = GeckoMath.clamp(animatable.m_21252_(), 0, maxPullTime);
        // pullRatio is the use time as a fraction of maxPullTime, so 10 ticks of 20 gives 0.5.
        float pullRatio = clampedTime / maxPullTime;

        // fromPI returns toRadians(180), which is π, so the X lerp ends at -π/2. Both lerp results
        // are negated before they are written.
        float rotX = -GeckoMath.lerp(pullRatio, left_arm.getRotX(), -(float) GeckoFactory.fromPI() / 2);
        float rotY = -GeckoMath.lerp(pullRatio, 0.75F, 1.20F);

        // X and Y are written together here, while Z keeps the bone's current value.
        GeckoFactory.rotateForEach(left_arm, rotX, rotY, left_arm.getRotZ());
        GeckoFactory.endAnimation(left_arm);
    }

    public void crossbowAnimationRightArm(LivingEntity animatable, CoreGeoBone right_arm) {
        assert (animatable != null);

        // A fixed pose given in degrees and converted with fromBb, so 109.2822 degrees becomes
        // about 1.907 radians. Unlike the left arm, it does not depend on the use time.
        float rotX = (float) GeckoFactory.fromBb(109.2822);
        float rotY = (float) GeckoFactory.fromBb(2.5759);
        float rotZ = (float) GeckoFactory.fromBb(-17.1658);

        GeckoFactory.rotateForEach(right_arm, rotX, rotY, rotZ);
        GeckoFactory.endAnimation(right_arm);
    }

    public void swimAnimation(LivingEntity animatable, CoreGeoBone RIGHTARM, CoreGeoBone LEFTARM, AnimationState<T> animationState) {
        assert (animatable != null);

        float pPartialTick = animationState.getPartialTick();
        // pAgeInTicks adds the partial tick, so the sine sway below also moves between whole
        // ticks.
        float pAgeInTicks = animatable.f_19797_ + pPartialTick;

        float swimAmount = animatable.m_20998_(pPartialTick);
        // When swimAmount is 0 or below, the bones are left untouched and endAnimation is not
        // called.
        if (swimAmount > 0.0F) {
            float rightArmYRot = RIGHTARM.getRotY();
            // The sine term is added on the right arm and subtracted on the left, so the arms sway
            // in opposite directions. With swimAmount 1, the sway reaches ±0.35.
            float rightArmXRot = -GeckoMath.rotlerpRad(swimAmount, RIGHTARM.getRotX(),-2.5132742F) + swimAmount * 0.35F * GeckoMath.sin(0.1F * pAgeInTicks);
            // The Z targets are mirrored, -0.15 on the right and 0.15 on the left, while Y keeps
            // each bone's current value.
            float rightArmZRot = GeckoMath.rotlerpRad(swimAmount, RIGHTARM.getRotZ(),-.15F);

            float leftArmYRot = LEFTARM.getRotY();
            float leftArmXRot = -GeckoMath.rotlerpRad(swimAmount, LEFTARM.getRotX(), -2.5132742F) - swimAmount * 0.35F * GeckoMath.sin(0.1F * pAgeInTicks);
            float leftArmZRot = GeckoMath.rotlerpRad(swimAmount, LEFTARM.getRotZ(), 0.15F);

            GeckoFactory.rotateForEach(RIGHTARM, rightArmXRot, rightArmYRot, rightArmZRot);
            GeckoFactory.rotateForEach(LEFTARM, leftArmXRot, leftArmYRot, leftArmZRot);

            GeckoFactory.endAnimation(RIGHTARM);
            GeckoFactory.endAnimation(LEFTARM);
        }
    }

    public void spellcastAnimation(LivingEntity animatable, CoreGeoBone RIGHTARM, CoreGeoBone LEFTARM, AnimationState<T> animationState) {
        assert (animatable != null);

        float pPartialTick = animationState.getPartialTick();
        float pAgeInTicks = animatable.f_19797_ + pPartialTick;

        float rightArmZ = 0;
        float rightArmX = -1.0F;
        // Each arm keeps its own Y position and moves to an X of -1 on the right and 1 on the
        // left, with Z set to 0.
        float rightArmY = RIGHTARM.getPosY();

        float leftArmZ = 0;
        float leftArmX = 1.0F;
        float leftArmY = LEFTARM.getPosY();

        GeckoFactory.positionForEach(RIGHTARM, rightArmX, rightArmY, rightArmZ);
        GeckoFactory.positionForEach(LEFTARM, leftArmX, leftArmY, leftArmZ);

        // Both arms share one X rotation, 0.25 times the Mth.m_14089_ value of pAgeInTicks *
        // 0.6662. Z is mirrored at ±2.3561945 and Y is set to 0.
        float rightArmXRot = Mth.m_14089_(pAgeInTicks * 0.6662F) * 0.25F;
        float rightArmYRot = 0;
        float rightArmZRot = 2.3561945F;

        float leftArmXRot = Mth.m_14089_(pAgeInTicks * 0.6662F) * 0.25F;
        float leftArmYRot = 0;
        float leftArmZRot = -2.3561945F;

        GeckoFactory.rotateForEach(RIGHTARM, rightArmXRot, rightArmYRot, rightArmZRot);
        GeckoFactory.rotateForEach(LEFTARM, leftArmXRot, leftArmYRot, leftArmZRot);

        GeckoFactory.endAnimation(RIGHTARM);
        GeckoFactory.endAnimation(LEFTARM);
    }

    public void applyHeadRotation(LivingEntity animatable, CoreGeoBone head, AnimationState<T> animationState) {
        assert (animatable != null);

        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // Converts the degree values to radians. For example, a pitch of 30 gives about 0.524.
        float headXRot = (float) Math.toRadians(entityData.headPitch());
        float headYRot = (float) Math.toRadians(entityData.netHeadYaw());
        // Only pitch and yaw come from the entity data, and Z keeps the bone's current value.
        float headZRot = head.getRotZ();

        GeckoFactory.rotateForEach(head, headXRot, headYRot, headZRot);
        GeckoFactory.endAnimation(head);
    }

    public void applyRadianHeadRotation(LivingEntity animatable, CoreGeoBone head) {
        assert (animatable != null);

        float DEG = GeckoFactory.DEG_PI;
        float PI = (float) GeckoFactory.fromPI();
        // X and Z keep their current values. Only Y is replaced, by a constant that does not
        // depend on the entity, which is used only in the assert.
        float headXRot = head.getRotX();
        float headYRot = PI / DEG; // one degree in radians
        float headZRot = head.getRotZ();

        GeckoFactory.rotateForEach(head, headXRot, headYRot, headZRot);
        GeckoFactory.endAnimation(head);
    }

    public void applyNullRPP(LivingEntity animatable, CoreGeoBone pAny) {
        assert (animatable != null);

        // Sets rotation, position and pivot to 0 on all three axes before endAnimation. Scale is
        // left as it is.
        GeckoFactory.rotateMirror(pAny, 0);
        GeckoFactory.positionMirror(pAny, 0);
        GeckoFactory.pivotMirror(pAny, 0);
        GeckoFactory.endAnimation(pAny);
    }

    public void resetAnimationTemp(LivingEntity animatable, CoreGeoBone coreGeoBone) {
        assert (animatable != null);

        // Writes no values and only calls endAnimation, which calls resetStateChanges on the bone.
        GeckoFactory.endAnimation(coreGeoBone);
    }
}
