// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.TieredItem.
package net.minecraft.world.item;

public class TieredItem extends net.minecraft.world.item.Item {
}
