/*
 * Declares a plain item that adds nothing to the base Item.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;

public class RottenBrainItem extends Item
{
    public RottenBrainItem(Properties properties)
    {
        super(properties);
    }
}
