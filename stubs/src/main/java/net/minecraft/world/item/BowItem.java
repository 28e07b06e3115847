// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BowItem.
package net.minecraft.world.item;

/**
 * Letting go fires no arrow here, unlike the game's bow.
 */
public class BowItem extends net.minecraft.world.item.ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }

    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
}
