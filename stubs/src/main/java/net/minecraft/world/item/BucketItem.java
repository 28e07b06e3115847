// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BucketItem.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.level.material.Fluid;

/**
 * Using it neither fills nor empties anything, unlike the game's bucket.
 */
public class BucketItem extends net.minecraft.world.item.Item {
    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Fluid fluid, Item.Properties properties) {
        super(properties);
        this.fluid = () -> fluid;
    }

    // Forge: the fluid may be given late, through a supplier.
    public BucketItem(Supplier<? extends Fluid> fluid, Item.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    public Fluid getFluid() { return fluid.get(); }
}
