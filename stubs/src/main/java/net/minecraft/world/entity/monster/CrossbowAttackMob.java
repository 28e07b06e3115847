// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.CrossbowAttackMob.
package net.minecraft.world.entity.monster;

public interface CrossbowAttackMob extends net.minecraft.world.entity.monster.RangedAttackMob {
}
