/*
 * Holds a one-slot inventory for the gun workbench. The slot is saved to and loaded from the tag
 * through ContainerHelper and exposed through the IStorageBlock defaults, and the class inherits
 * the packet helpers of SyncedBlockEntity. It limits slot 0 to a single dye, allows use only by
 * nearby players while this entity is still the one at its position, and opens a
 * WorkbenchContainer.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.container.WorkbenchContainer;
import net.peltevo.registry.BlockEntityRegistry;

import org.jetbrains.annotations.Nullable;

public class GunWorkbenchEntity extends SyncedBlockEntity implements IStorageBlock
{
    // single slot, only accepts one dye
    private final NonNullList<ItemStack> inventory = NonNullList.m_122780_(1, ItemStack.f_41583_);

    public GunWorkbenchEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.GUN_WORKBENCH.get(), pos, state);
    }
    @Override
    public NonNullList<ItemStack> getInventory() {
        return inventory;
    }

    @Override
    protected void m_183515_(CompoundTag compound) {
        // Writes only the item list into the tag. Unlike the loading method below, it does not
        // call the super method first.
        ContainerHelper.m_18973_(compound, this.inventory);
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        ContainerHelper.m_18980_(compound, this.inventory);
    }

    @Override
    public boolean m_7013_(int pIndex, ItemStack pStack) {
        // Any index other than 0 always passes. Slot 0 accepts a DyeItem only while the count from
        // m_41613_ is below 1, so a slot already holding one dye rejects a second.
        return pIndex != 0 || (pStack.m_41720_() instanceof DyeItem && this.inventory.get(pIndex).m_41613_() < 1);
    }

    @Override
    public boolean m_6542_(Player playerEntity) {
        // The first check fails once a different block entity, or none, is found at this position.
        // The 64.0 limit is a squared distance from the block centre (position plus 0.5 on each
        // axis), which is 8 blocks.
        return this.f_58857_.m_7702_(this.f_58858_) == this && playerEntity.m_20275_(this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }
    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.dotf.gun_workbench"); //Gun Workbench
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int window, Inventory pPlayerInventory, Player pPlayer) {
        // This entity is handed to the menu as its container, so the menu works on the same
        // one-slot list.
        return new WorkbenchContainer(window, pPlayerInventory, this);
    }
}
