// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Drowned.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Drowned extends net.minecraft.world.entity.monster.Zombie implements net.minecraft.world.entity.monster.RangedAttackMob {
    /**
     * Water navigation and move control are not set up here, unlike the game.
     */
    public Drowned(EntityType<? extends Drowned> type, Level level) { super(type, level); }

    // Plain: no trident is thrown.
    @Override public void m_6504_(LivingEntity target, float velocity) { }
}
