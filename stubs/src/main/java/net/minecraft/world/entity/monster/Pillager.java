// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Pillager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Pillager extends net.minecraft.world.entity.monster.AbstractIllager implements net.minecraft.world.entity.monster.CrossbowAttackMob {
    private boolean chargingCrossbow;

    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }

    /**
     * The charging flag is a plain field here; the game class keeps it in synced entity data.
     */
    @Override public void m_6136_(boolean charging) { this.chargingCrossbow = charging; }
    @Override public void m_6504_(LivingEntity target, float velocity) { m_32336_(this, 1.6F); }
    @Override public void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle) { m_32322_(this, target, projectile, angle, 1.6F); }
    @Override public void m_5847_() { this.f_20891_ = 0; }
}
