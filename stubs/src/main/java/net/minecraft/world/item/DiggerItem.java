// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.DiggerItem.
package net.minecraft.world.item;

public class DiggerItem extends net.minecraft.world.item.TieredItem {
}
