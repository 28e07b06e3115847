/*
 * Lets any class that supplies a NonNullList of ItemStack act as a Container and MenuProvider.
 * Every default here reads or writes that list through getInventory. Removals go through
 * ContainerHelper or empty the slot directly, and writes trim oversized stacks to 64. Implementers
 * must return the same live list on each call, since the defaults change it in place.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IStorageBlock extends Container, MenuProvider {

    NonNullList<ItemStack> getInventory();

    @Override
    default int m_6643_() {
        return getInventory().size();
    }

    @Override
    default boolean m_7983_() {
        for(ItemStack itemstack : this.getInventory()) {
            if (!itemstack.m_41619_()) {
                return false;
            }
        }

        return true;
    }

    @Override
    default ItemStack m_8020_(int pIndex) {
        // An out-of-range index, such as -1 or the list size, returns ItemStack.f_41583_ instead
        // of throwing.
        return pIndex >= 0 && pIndex < this.getInventory().size() ? this.getInventory().get(pIndex) : ItemStack.f_41583_;
    }

    @Override
    default ItemStack m_7407_(int pIndex, int pCount) {
        // m_6596_ is called only when something was actually taken out.
        ItemStack itemstack = ContainerHelper.m_18969_(this.getInventory(), pIndex, pCount);
        if (!itemstack.m_41619_()) {
            this.m_6596_();
        }

        return itemstack;
    }

    @Override
    default ItemStack m_8016_(int pIndex) {
        // There is no bounds check here, unlike m_8020_, and m_6596_ is not called after the slot
        // is emptied.
        ItemStack itemstack = this.getInventory().get(pIndex);
        if (itemstack.m_41619_()) {
            return ItemStack.f_41583_;
        } else {
            this.getInventory().set(pIndex, ItemStack.f_41583_);
            return itemstack;
        }
    }

    @Override
    default void m_6836_(int pIndex, ItemStack pStack) {
        this.getInventory().set(pIndex, pStack);
        // The stack is stored before it is trimmed. Because it is the same object held in the
        // list, a stack of 100 stored here ends up as 64 in the slot.
        if (!pStack.m_41619_() && pStack.m_41613_() > this.m_6893_()) {
            pStack.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    @Override
    default int m_6893_() {
        return 64;
    }

    @Override
    default boolean m_6542_(Player pPlayer) {
        // Every player is denied by default. GunWorkbenchEntity overrides this with its distance
        // check.
        return false;
    }

    @Override
    default void m_5856_(Player pPlayer) {

    }

    @Override
    default void m_5785_(Player pPlayer) {

    }

    @Override
    default boolean m_7013_(int pIndex, ItemStack pStack) {
        return true;
    }

    @Override
    default void m_6211_() {
        // Clearing a NonNullList sets each slot back to its default empty stack, so the size stays
        // the same.
        this.getInventory().clear();
    }
}
