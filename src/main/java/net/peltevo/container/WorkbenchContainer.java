/*
 * Builds the gun workbench menu. It holds the workbench entity and its position, lays out the
 * player's inventory as slots, and decides where a shift-moved stack goes. The constructor creates
 * 27 grid slots first and then 9 row slots. The ranges used in m_7648_ (0 to 27 and 27 to 36)
 * match that creation order. m_6875_ passes the player to the workbench entity.
 */
package net.peltevo.container;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.peltevo.blocks.blockentity.GunWorkbenchEntity;
import net.peltevo.registry.ContainerRegistry;

public class WorkbenchContainer extends AbstractContainerMenu
{
    private GunWorkbenchEntity workbench;
    private BlockPos pos;

    public WorkbenchContainer(final int windowId, Container playerInventory, final GunWorkbenchEntity workbench)
    {
        super((MenuType) ContainerRegistry.GUN_WORKBENCH.get(), windowId);
        this.workbench = workbench;
        // pos is read once here, so getPos returns the position from construction time.
        this.pos = workbench.m_58899_();

        for (int i = 0; i < 3; i++)
        {
            for (int j = 0; j < 9; j++)
            {
                // Inventory index j + i * 9 + 9 runs from 9 to 35, with screen x at 8 + j * 18 and
                // y at 102, 120 or 138; for example i = 1, j = 2 gives index 20 at (44, 120).
                this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 102 + i * 18));
            }
        }

        for (int i = 0; i < 9; i++)
        {
            // Indices 0 to 8 sit on one row at y 160, spaced 18 pixels apart starting from x 8.
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, 160));
        }
    }

    @Override
    public boolean m_6875_(Player playerIn)
    {
        return this.workbench.m_6542_(playerIn);
    }

    @Override
    public ItemStack m_7648_(Player playerIn, int index)
    {
        // Empty is the result when the slot is null or m_6657_ returns false.
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_())
        {
            ItemStack itemstack1 = slot.m_7993_();
            // This value is taken before any merge so that its count can be compared with
            // itemstack1 afterwards.
            itemstack = itemstack1.m_41777_();
            if (index == 0)
            {
                if (!this.m_38903_(itemstack1, 1, 36, true))
                {
                    return ItemStack.f_41583_;
                }
            }
            else if (itemstack1.m_41720_() instanceof DyeItem)
            {
                // Dye items cross between the two groups: index 5 is offered 27 to 36, and index
                // 30 is offered 0 to 27.
                if (!this.m_38903_(itemstack1, index < 27 ? 27 : 0, index < 27 ? 36 : 27, false))
                {
                    return ItemStack.f_41583_;
                }
            }
            else if (index < 27)
            {
                if (!this.m_38903_(itemstack1, 27, 36, false))
                {
                    return ItemStack.f_41583_;
                }
            }
            else if (index <= 36 && !this.m_38903_(itemstack1, 0, 27, false))
            {
                return ItemStack.f_41583_;
            }

            if (itemstack1.m_41619_())
            {
                slot.m_5852_(ItemStack.f_41583_);
            }
            else
            {
                slot.m_6654_();
            }

            // Equal counts mean the stack count did not change, so empty is returned and m_142406_
            // is skipped.
            if (itemstack1.m_41613_() == itemstack.m_41613_())
            {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(playerIn, itemstack1);
        }
        return itemstack;
    }

    public GunWorkbenchEntity getWorkbench()
    {
        return workbench;
    }

    public BlockPos getPos()
    {
        return pos;
    }
}
