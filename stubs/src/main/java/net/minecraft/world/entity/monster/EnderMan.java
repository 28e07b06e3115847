// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.EnderMan.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No teleporting or block carrying.
 */
public class EnderMan extends net.minecraft.world.entity.monster.Monster {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); }
}
