// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.npc.AbstractVillager.
package net.minecraft.world.entity.npc;

public abstract class AbstractVillager extends net.minecraft.world.entity.AgeableMob {
}
