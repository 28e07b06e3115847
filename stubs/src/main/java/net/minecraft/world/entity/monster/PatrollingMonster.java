// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.PatrollingMonster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Holds no patrol leader or patrol target state, unlike the game class.
 */
public abstract class PatrollingMonster extends net.minecraft.world.entity.monster.Monster {
    protected PatrollingMonster(EntityType<? extends PatrollingMonster> type, Level level) { super(type, level); }
}
