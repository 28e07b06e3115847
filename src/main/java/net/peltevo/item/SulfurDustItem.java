/*
 * Declares a plain item that adds nothing to the base Item.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;

public class SulfurDustItem extends Item
{
    public SulfurDustItem(Properties properties)
    {
        super(properties);
    }
}
