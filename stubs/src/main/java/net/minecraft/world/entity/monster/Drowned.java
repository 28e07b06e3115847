// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Drowned.
package net.minecraft.world.entity.monster;

public class Drowned extends net.minecraft.world.entity.monster.Zombie implements net.minecraft.world.entity.monster.RangedAttackMob {
}
