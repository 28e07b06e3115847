// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.npc.WanderingTrader.
package net.minecraft.world.entity.npc;

public class WanderingTrader extends net.minecraft.world.entity.npc.AbstractVillager {
}
