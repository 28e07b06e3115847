/*
 * Holds an affected entity in place on every tick, since m_6584_ is true for any positive
 * duration. Upward movement is damped, and for a Mob the rotation values are fixed at 30 and its
 * goal selector's MOVE, JUMP and LOOK flags are switched off.
 */
package net.peltevo.effects;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class Stunned extends MobEffect implements MobFormattedEffect {

    public Stunned() {
        super(MobEffectCategory.HARMFUL, 14145313);
    }

    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        // Only a positive y component is scaled, by 0.1, so 0.42 becomes 0.042; falling is left
        // untouched.
        if (pLivingEntity.m_20184_().f_82480_ > 0)
            pLivingEntity.m_20256_(pLivingEntity.m_20184_().m_82542_(1.0D, 0.1D, 1.0D));
        if (pLivingEntity instanceof Mob mob) {
            pLivingEntity.m_146926_(30.0F);
            pLivingEntity.f_19860_ = 30.0F;
            if (!mob.m_9236_().f_46443_) {
                mob.f_21345_.m_25360_(Goal.Flag.MOVE, false);
                mob.f_21345_.m_25360_(Goal.Flag.JUMP, false);
                mob.f_21345_.m_25360_(Goal.Flag.LOOK, false);
            }
        }
    }

    public boolean m_6584_(int pDuration, int pAmplifier) {
        return pDuration > 0;
    }

    @Override
    public ChatFormatting[] getEffectGUIFormat() {
        return new ChatFormatting[]{ChatFormatting.YELLOW, ChatFormatting.BOLD};
    }
}
