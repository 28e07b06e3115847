// Stand-in for Minecraft 1.20.1: net.minecraft.world.inventory.MenuType.
package net.minecraft.world.inventory;

public class MenuType<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
    public interface MenuSupplier<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
    }
}
