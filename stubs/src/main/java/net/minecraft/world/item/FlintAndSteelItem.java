// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.FlintAndSteelItem.
package net.minecraft.world.item;

/**
 * Using it on a block passes here, while the game's item lights fires.
 */
public class FlintAndSteelItem extends net.minecraft.world.item.Item {
    public FlintAndSteelItem(Item.Properties properties) { super(properties); }
}
