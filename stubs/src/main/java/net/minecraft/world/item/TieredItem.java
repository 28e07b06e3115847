// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.TieredItem.
package net.minecraft.world.item;

/**
 * Unlike the game, enchantability and repair do not come from the tier.
 */
public class TieredItem extends net.minecraft.world.item.Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier m_43314_() { return tier; }
}
