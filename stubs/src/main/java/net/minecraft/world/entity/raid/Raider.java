// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.raid.Raider.
package net.minecraft.world.entity.raid;

public abstract class Raider extends net.minecraft.world.entity.monster.PatrollingMonster {
}
