// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Pillager.
package net.minecraft.world.entity.monster;

public class Pillager extends net.minecraft.world.entity.monster.AbstractIllager implements net.minecraft.world.entity.monster.CrossbowAttackMob {
}
