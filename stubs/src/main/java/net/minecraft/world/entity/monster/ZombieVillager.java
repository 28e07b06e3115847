// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.ZombieVillager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ZombieVillager extends net.minecraft.world.entity.monster.Zombie {
    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) { super(type, level); }
}
