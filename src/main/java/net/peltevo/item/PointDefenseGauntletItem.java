/*
 * A shield that no item can repair and that stays raised four times as long.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

public class PointDefenseGauntletItem extends ShieldItem {

    public PointDefenseGauntletItem(Item.Properties pProperties)
    {
        super(pProperties);
    }

    @Override
    public boolean m_6832_(ItemStack pToRepair, ItemStack pRepair) {return false;}

    public int m_8105_(ItemStack pStack) {
        // For example, a base of 72000 ticks gives 288000.
        return 4 * super.m_8105_(pStack);
    }
}
