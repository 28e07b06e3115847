// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Witch.
package net.minecraft.world.entity.monster;

public class Witch extends net.minecraft.world.entity.raid.Raider implements net.minecraft.world.entity.monster.RangedAttackMob {
}
