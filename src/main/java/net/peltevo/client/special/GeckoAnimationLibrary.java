/*
 * Poses two arm bones for holding or charging a crossbow by writing rotations straight onto
 * OptimizedGeoBone objects. Both methods choose a primary and a secondary arm from the handedness
 * flag. The same numbers then serve either hand, with the signs of the Y angles flipped.
 */
package net.peltevo.client.special;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.peltevo.client.special.model.OptimizedGeoBone;

/**
 * Crossbow arm poses applied to {@link OptimizedGeoBone}s.
 */
public class GeckoAnimationLibrary {
    public static void animateCrossbowHold(OptimizedGeoBone pRightArm, OptimizedGeoBone pLeftArm, OptimizedGeoBone pHead, boolean pRightHanded) {
        OptimizedGeoBone primaryArm = pRightHanded ? pRightArm : pLeftArm;
        OptimizedGeoBone secondaryArm = pRightHanded ? pLeftArm : pRightArm;

        // Both Y angles follow the head yaw. Handedness flips the sign of the fixed offsets, so a
        // right-handed hold with head yaw 0 gives 0.3 for the primary arm and -0.6 for the
        // secondary.
        primaryArm.setRotY((pRightHanded ? 0.3F : -0.3F) + pHead.getRotY());
        secondaryArm.setRotY((pRightHanded ? -0.6F : 0.6F) + pHead.getRotY());

        // Both X angles follow the head pitch. With head pitch 0, the primary arm gets π/2 - 0.1,
        // about 1.471, and the secondary arm gets 1.5.
        primaryArm.setRotX(-(-((float)Math.PI / 2F) - pHead.getRotX() + 0.1F));
        secondaryArm.setRotX(-(-1.5F - pHead.getRotX()));
    }

    public static void animateCrossbowCharge(OptimizedGeoBone pRightArm, OptimizedGeoBone pLeftArm, LivingEntity pLivingEntity, boolean pRightHanded) {
        OptimizedGeoBone primaryArm = pRightHanded ? pRightArm : pLeftArm;
        OptimizedGeoBone secondaryArm = pRightHanded ? pLeftArm : pRightArm;

        primaryArm.setRotY(pRightHanded ? -2.4F : 2.4F);
        primaryArm.setRotX(-0.97079635F);
        // The secondary arm copies the primary X here because the last step reads it back as the
        // start value of its own X change.
        secondaryArm.setRotX(primaryArm.getRotX());

        float maxChargeTime = CrossbowItem.m_40939_(pLivingEntity.m_21211_());
        float chargeTicks = Mth.m_14036_(pLivingEntity.m_21252_(), 0.0F, maxChargeTime);
        // chargeRatio is chargeTicks as a fraction of maxChargeTime, so 10 ticks of 20 gives 0.5,
        // and this ratio drives both secondary-arm results below.
        float chargeRatio = chargeTicks / maxChargeTime;

        // The Y result is negated, then multiplied by -1 for the left hand, so its sign follows
        // handedness like the hold pose.
        secondaryArm.setRotY(-Mth.m_14179_(chargeRatio, 0.4F, 0.85F) * (pRightHanded ? 1 : -1));
        secondaryArm.setRotX(-Mth.m_14179_(chargeRatio, secondaryArm.getRotX(), -(float)Math.PI / 2F));
    }
}
