// Stand-in for Minecraft 1.20.1: net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; }

    /**
     * Besides numbering and listing the slot, the game's addSlot also adds EMPTY entries to the
     * last-seen and remote slot lists it uses to sync changes; no such lists are kept here.
     */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    // moveItemStackTo: merges into matching stacks in [start, end), then fills empty slots.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.m_7993_();
                if (!there.m_41619_() && ItemStack.isSameItemSameTags(stack, there)) {
                    int max = slot.m_5866_(stack);
                    int total = there.m_41613_() + stack.m_41613_();
                    if (total <= max) {
                        stack.m_41764_(0);
                        there.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (there.m_41613_() < max) {
                        stack.m_41774_(max - there.m_41613_());
                        there.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int n = Math.min(stack.m_41613_(), slot.m_5866_(stack));
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(n);
                stack.m_41774_(n);
                slot.m_5852_(placed);
                moved = true;
                break;
            }
        }
        return moved;
    }
}
