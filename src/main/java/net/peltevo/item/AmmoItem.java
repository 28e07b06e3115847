/*
 * Item type that adds no behaviour of its own beyond the base item.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;

public class AmmoItem extends Item
{
    public AmmoItem(Properties properties)
    {
        super(properties);
    }
}
