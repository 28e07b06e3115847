// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.DyeItem.
package net.minecraft.world.item;

public class DyeItem extends net.minecraft.world.item.Item {
    /**
     * Unlike the game's DyeItem, no DyeColor is taken or kept.
     */
    public DyeItem(Item.Properties properties) { super(properties); }
}
