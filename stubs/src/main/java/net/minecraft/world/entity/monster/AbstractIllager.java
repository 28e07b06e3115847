// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.AbstractIllager.
package net.minecraft.world.entity.monster;

public abstract class AbstractIllager extends net.minecraft.world.entity.raid.Raider {
}
