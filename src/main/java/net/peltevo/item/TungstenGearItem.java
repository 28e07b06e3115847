/*
 * Declares a plain item that adds nothing to the base Item.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;

public class TungstenGearItem extends Item
{
    public TungstenGearItem(Properties properties)
    {
        super(properties);
    }
}
