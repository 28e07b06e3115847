/*
 * Declares a plain item that adds nothing to the base Item.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;

public class TyrantClawItem extends Item
{
    public TyrantClawItem(Properties properties)
    {
        super(properties);
    }
}
