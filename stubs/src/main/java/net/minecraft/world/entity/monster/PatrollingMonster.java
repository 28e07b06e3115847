// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.PatrollingMonster.
package net.minecraft.world.entity.monster;

public abstract class PatrollingMonster extends net.minecraft.world.entity.monster.Monster {
}
