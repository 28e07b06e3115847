// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.TridentItem.
package net.minecraft.world.item;

/**
 * Has none of the game's throwing behaviour.
 */
public class TridentItem extends net.minecraft.world.item.Item {
    public TridentItem(Item.Properties properties) { super(properties); }
}
