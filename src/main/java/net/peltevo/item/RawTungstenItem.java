/*
 * Declares a plain item that adds nothing to the base Item.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;

public class RawTungstenItem extends Item
{
    public RawTungstenItem(Properties properties)
    {
        super(properties);
    }
}
