// Stand-in for Forge 47 (1.20.1): net.minecraftforge.network.IContainerFactory.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** A menu factory that also gets the extra data the server sent with openScreen. */
public interface IContainerFactory<T extends net.minecraft.world.inventory.AbstractContainerMenu> extends net.minecraft.world.inventory.MenuType.MenuSupplier<T> {
    T create(int windowId, Inventory inv, FriendlyByteBuf data);

    @Override
    default T m_39994_(int windowId, Inventory inv) { return create(windowId, inv, null); }
}
