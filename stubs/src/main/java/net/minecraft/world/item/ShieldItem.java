// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ShieldItem.
package net.minecraft.world.item;

public class ShieldItem extends net.minecraft.world.item.Item {
    public ShieldItem(Item.Properties properties) { super(properties); }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BLOCK; }

    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    /**
     * Always false; the game's shield accepts planks.
     */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; }
}
