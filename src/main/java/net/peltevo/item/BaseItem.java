/*
 * Plain item that adds each constructed instance to the registry's shared drop-loot list.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;
import net.peltevo.registry.ItemRegistry;

public class BaseItem extends Item
{
    public BaseItem(Properties properties)
    {
        super(properties);
        ItemRegistry.DROP_LOOT_ITEMS.add(this);
    }
}
