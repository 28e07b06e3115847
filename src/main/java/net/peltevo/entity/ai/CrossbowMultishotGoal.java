package net.peltevo.entity.ai;

import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Crossbow attack goal that only starts for a mob aiming at a living target while holding a
 * multishot crossbow.
 */
public class CrossbowMultishotGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends RangedCrossbowAttackGoal<T> {
    private final T mob;

    public CrossbowMultishotGoal(T pMob, double pSpeedModifier, float pAttackRadius) {
        super(pMob, pSpeedModifier, pAttackRadius);
        this.mob = pMob;
    }

    /**
     * Returns whether execution should begin. You can also read and cache any state necessary for execution in this
     * method as well.
     */
    public boolean m_8036_() {
        return this.m_25822_() && this.m_25821_();
    }

    /**
     * Whether the mob is holding a crossbow enchanted with multishot.
     */
    private boolean m_25821_() {
        // Both parts are needed: the held-hand lookup picks a hand even when no crossbow is
        // present, so the second test confirms one is actually held.
        return this.mob.m_21120_(ProjectileUtil.getWeaponHoldingHand(this.mob, item -> item instanceof CrossbowItem)).getEnchantmentLevel(Enchantments.f_44959_) > 0 && this.mob.m_21093_((stack) -> stack.m_41720_() instanceof CrossbowItem);
    }

    private boolean m_25822_() {
        return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
    }
}
