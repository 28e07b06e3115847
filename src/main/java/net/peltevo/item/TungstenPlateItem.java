/*
 * Declares a plain item that adds nothing to the base Item.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;

public class TungstenPlateItem extends Item
{
    public TungstenPlateItem(Properties properties)
    {
        super(properties);
    }
}
