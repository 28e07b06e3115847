package net.peltevo.guns.gun;

import net.minecraft.world.item.Item;

/**
 * An item that represents a bullet.
 */
public class AmmoItem extends Item {
	/**
	 * Adds no behavior over Item, so the type is what marks an item as usable ammunition for a
	 * gun.
	 */
	public AmmoItem(Properties pProperties) {
		super(pProperties);
	}
}
