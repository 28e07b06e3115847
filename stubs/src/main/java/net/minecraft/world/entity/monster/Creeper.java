// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Creeper.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No fuse or explosion here.
 */
public class Creeper extends net.minecraft.world.entity.monster.Monster {
    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
}
