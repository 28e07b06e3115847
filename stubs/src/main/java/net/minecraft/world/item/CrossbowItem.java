// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.CrossbowItem.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/**
 * Using it neither loads nor fires here; only the charge data is kept.
 */
public class CrossbowItem extends net.minecraft.world.item.ProjectileWeaponItem {
    public CrossbowItem(Item.Properties properties) { super(properties); }

    // isCharged / setCharged: the "Charged" flag of the stack's tag.
    public static boolean m_40932_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("Charged");
    }

    public static void m_40884_(ItemStack stack, boolean charged) { stack.m_41784_().m_128379_("Charged", charged); }

    // Ticks to charge: 25, less 5 per Quick Charge level.
    public static int m_40939_(ItemStack stack) {
        int quickCharge = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44843_(net.minecraft.world.item.enchantment.Enchantments.f_44961_, stack);
        return quickCharge == 0 ? 25 : 25 - 5 * quickCharge;
    }

    @Override
    public int m_8105_(ItemStack stack) { return m_40939_(stack) + 3; }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.CROSSBOW; }
}
