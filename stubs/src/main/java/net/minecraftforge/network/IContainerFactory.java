// Stand-in for Forge 47 (1.20.1): net.minecraftforge.network.IContainerFactory.
package net.minecraftforge.network;

public interface IContainerFactory<T extends net.minecraft.world.inventory.AbstractContainerMenu> extends net.minecraft.world.inventory.MenuType.MenuSupplier<T> {
}
