// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.SpawnEggItem.
package net.minecraft.world.item;

public class SpawnEggItem extends net.minecraft.world.item.Item {
}
