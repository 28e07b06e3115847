// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.FishingRodItem.
package net.minecraft.world.item;

/**
 * Right-click passes here instead of casting or reeling in a hook, unlike the game's rod.
 */
public class FishingRodItem extends net.minecraft.world.item.Item {
    public FishingRodItem(Item.Properties properties) { super(properties); }
}
