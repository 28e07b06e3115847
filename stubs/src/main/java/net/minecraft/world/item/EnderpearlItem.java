// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.EnderpearlItem.
package net.minecraft.world.item;

/**
 * Right-click passes here, while the game's item throws a pearl and starts a cooldown.
 */
public class EnderpearlItem extends net.minecraft.world.item.Item {
    public EnderpearlItem(Item.Properties properties) { super(properties); }
}
