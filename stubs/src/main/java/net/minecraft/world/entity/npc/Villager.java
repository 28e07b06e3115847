// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.npc.Villager.
package net.minecraft.world.entity.npc;

public class Villager extends net.minecraft.world.entity.npc.AbstractVillager {
}
