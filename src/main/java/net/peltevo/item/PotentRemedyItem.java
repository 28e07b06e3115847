/*
 * A plain item that adds no behavior to the base item.
 */
package net.peltevo.item;

import net.minecraft.world.item.Item;

public class PotentRemedyItem extends Item {
    public PotentRemedyItem(Properties pProperties) {
        super(pProperties);
    }
}
