// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.RecordItem.
package net.minecraft.world.item;

public class RecordItem extends net.minecraft.world.item.Item {
}
