// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.CrossbowAttackMob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;

public interface CrossbowAttackMob extends net.minecraft.world.entity.monster.RangedAttackMob {
    void m_6136_(boolean charging);

    void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle);

    LivingEntity m_5448_();

    void m_5847_();

    // Plain: no crossbow ballistics here, the attack counts as performed.
    default void m_32336_(LivingEntity shooter, float velocity) {
        m_5847_();
    }

    // Aims the projectile at the target, as the game does, from the shooter's position.
    default void m_32322_(LivingEntity shooter, LivingEntity target, Projectile projectile, float angle, float velocity) {
        // The angle argument is ignored; the game turns the shot by it.
        double dx = target.m_20185_() - shooter.m_20185_();
        double dz = target.m_20189_() - shooter.m_20189_();
        double dy = target.m_20227_(1.0 / 3.0) - projectile.m_20186_() + Math.sqrt(dx * dx + dz * dz) * 0.2;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len > 0) projectile.m_20334_(dx / len * velocity, dy / len * velocity, dz / len * velocity);
    }
}
