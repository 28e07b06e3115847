// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BlockItem.
package net.minecraft.world.item;

public class BlockItem extends net.minecraft.world.item.Item {
}
