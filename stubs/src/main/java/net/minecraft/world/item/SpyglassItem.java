// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.SpyglassItem.
package net.minecraft.world.item;

public class SpyglassItem extends net.minecraft.world.item.Item {
    /**
     * No spyglass use or zoom here.
     */
    public SpyglassItem(Item.Properties properties) { super(properties); }
}
