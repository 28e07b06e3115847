/*
 * Static helpers that count, remove and insert item stacks, either in a plain stack list or in a
 * player's inventory. Counting methods add up the sizes of matching stacks, and the hasItem checks
 * build on those counts. Removal walks slots in order, shrinking matching stacks until the
 * requested amount is taken. Insertion tops up partly filled matching stacks and fills empty slots
 * in the same single pass. Mutating methods change the passed stacks in place.
 */
package net.peltevo.util;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.crafting.WorkbenchIngredient;
import net.peltevo.dotf.DawnOfTheFlood;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.jetbrains.annotations.NotNull;

public class ItemUtils {

    /**
     * Keeps the part after the last dot of the description id, so "item.mod.rifle" gives "rifle";
     * an id with no dot comes back whole.
     */
    public static String getItemId(Item like) {
        String regex = "\\.";
        String complex = like.getDescriptionId();
        String[] result = complex.split(regex);
        return result[result.length-1];
    }

    /**
     * Looks the name up in the Forge item registry under the location built by DawnOfTheFlood.loc,
     * and throws NullPointerException when the registry returns null.
     */
    public static @NonNull Item getItem(String name)  {
        Item item = ForgeRegistries.ITEMS.getValue(DawnOfTheFlood.loc(name));
        if (item == null) {throw new NullPointerException(name + "item not found!");}
        return item;
    }

    /**
     * Matches by item only, ignoring tags, so stacks of 64 and 10 give 74.
     */
    public static int countItem(NonNullList<ItemStack> itemList, @NotNull Item item) {
        return itemList.stream()
                .filter(stack -> stack.is(item))
                .mapToInt(ItemStack::getCount)
                .sum();
    }

    /**
     * Reads only the main items list, so armor and offhand slots are not counted.
     */
    public static int countItem(Player player, @NotNull Item item) {
        return countItem(player.getInventory().items, item);
    }

    public static boolean hasItem(Player player, @NotNull Item item) {
        return countItem(player, item) > 0;
    }

    public static boolean hasItem(NonNullList<ItemStack> itemList, @NotNull Item item) {
        return countItem(itemList, item) > 0;
    }

    public static int consumeItem(NonNullList<ItemStack> itemList, Item item, int count) {
        // The cast selects the Predicate overload rather than calling this method again.
        return consumeItem(itemList, (Predicate<ItemStack>) stack -> stack.is(item), count);
    }

    /**
     * Returns the amount actually removed. With count 10 and matching stacks of 4 and 8, the first
     * stack loses 4 and the second loses 6, giving 10; if only 7 match in total, it returns 7. The
     * filtered list holds the same stack objects, so shrinking them changes itemList.
     */
    public static int consumeItem(NonNullList<ItemStack> itemList, Predicate<ItemStack> predicate, int count) {
        int initialCount = count;
        List<ItemStack> items = itemList.stream().filter(predicate).toList();

        for (ItemStack stack : items) {
            int countToShrink = Math.min(stack.getCount(), count);
            stack.shrink(countToShrink);
            count -= countToShrink;

            if (count <= 0) {
                break;
            }
        }

        return initialCount - count;
    }

    /**
     * Returns what did not fit, with 0 meaning everything was placed. With a max size of 64, count
     * 100 and slots [60, empty, empty], the first slot grows by 4, the second gets 64 and the
     * third gets 32. An empty slot met before a partial match is filled first.
     */
    public static int insertItem(NonNullList<ItemStack> itemList, Item item, int count) {
        ItemStack defaultStack = new ItemStack(item);
        int maxStackSize = item.getMaxStackSize(defaultStack);

        for (int i = 0; i < itemList.size(); i++) {
            ItemStack stack = itemList.get(i);
            if (stack.is(item) && stack.getCount() < maxStackSize) {
                int countToAdd = Math.min(maxStackSize - stack.getCount(), count);
                stack.grow(countToAdd);
                count -= countToAdd;
            } else if (stack.isEmpty()) {
                int countToAdd = Math.min(maxStackSize, count);
                itemList.set(i, new ItemStack(item, countToAdd));
                count -= countToAdd;
            }

            if (count <= 0) break;
        }

        return count;
    }

    /**
     * Unlike the Item overload, this returns the number added, not the leftover. The passed stack
     * is changed: its count drops as it merges, and on reaching an empty slot the stack object
     * itself is placed in the list.
     */
    public static int insertItem(NonNullList<ItemStack> itemList, ItemStack stack) {
        int maxStackSize = stack.getItem().getMaxStackSize(stack);
        int originalCount = stack.getCount();

        for (int i = 0; i < itemList.size(); i++) {
            ItemStack currentStack = itemList.get(i);

            // Check if the current stack is compatible with the new stack and can hold more items
            if (ItemStack.isSameItemSameTags(stack, currentStack) && currentStack.getCount() < maxStackSize) {
                int countToAdd = Math.min(maxStackSize - currentStack.getCount(), stack.getCount());
                currentStack.grow(countToAdd);
                stack.setCount(stack.getCount() - countToAdd);
            } else if (currentStack.isEmpty()) {
                // Insert the stack directly into the empty slot
                itemList.set(i, stack);
                // The whole remainder is placed here, so the total added is the original count,
                // the same meaning as at the end.
                return originalCount;
            }

            // If the entire stack has been inserted, exit the loop
            if (stack.getCount() <= 0) {
                break;
            }
        }

        // Return the number of items successfully added to the inventory
        return originalCount - stack.getCount();
    }

    /**
     * Scans every container slot, including armor and offhand, and compares items only.
     */
    public static int itemCountInInventory(Player player, Item item) {
        int itemCount = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack currentStack = player.getInventory().getItem(i);

            if (!currentStack.isEmpty() && ItemStack.isSameItem(currentStack, new ItemStack(item))) {
                itemCount +=  currentStack.getCount();
            }
        }
        return Math.max(itemCount, 0);
    }
    /**
     * Covers only the main items list. Matching also compares damage, tags and capabilities.
     */
    public static int getItemStackAmount(Player player, ItemStack find) {
        int count = 0;

        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty() && areItemStacksEqualIgnoreCount(stack, find)) {
                count += stack.getCount();
            }
        }

        return count;
    }

    /**
     * A null source tag matches only a null target tag, and a non-null source tag must equal the
     * target's tag. Capabilities must be compatible too.
     */
    private static boolean areItemStacksEqualIgnoreCount(ItemStack source, ItemStack target) {
        if (source.getItem() != target.getItem()) return false;

        if (source.getDamageValue() != target.getDamageValue()) return false;

        if (source.getTag() == null && target.getTag() != null) return false;

        return (source.getTag() == null || source.getTag().equals(target.getTag()))
                && source.areCapsCompatible(target);
    }

    /**
     * Removes from all slots in order. If fewer items exist than asked for, it removes what it
     * finds and reports nothing.
     */
    public static void removeItemFromInventory(Player player, Item item, int count) {
        if (player.isCreative()) return;  // In creative mode, items are unlimited

        int itemsToRemove = count;

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack currentStack = player.getInventory().getItem(i);

            if (!currentStack.isEmpty() && ItemStack.isSameItem(currentStack, new ItemStack(item))) {
                // Only a strictly larger stack is partly shrunk. An equal stack goes to the else
                // branch, where it is emptied and the check below ends the loop.
                if (currentStack.getCount() > itemsToRemove) {
                    currentStack.shrink(itemsToRemove);
                    itemsToRemove = 0;
                    break;
                } else {
                    // Item stack is smaller or equal to the remaining amount we want to remove
                    itemsToRemove -= currentStack.getCount();
                    currentStack.setCount(0);
                }

                if (itemsToRemove == 0) {
                    break;  // We've removed as many items as we needed to
                }
            }
        }
    }

    /**
     * Passes when the summed count of stacks that pass the ingredient test in the main items
     * reaches the ingredient's required count.
     */
    public static boolean hasWorkstationIngredient(Player player, WorkbenchIngredient find) {
        int count = 0;
        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty() && find.test(stack)) {
                count += stack.getCount();
            }
        }
        return find.getCount() <= count;
    }

    /**
     * Returns true once the full amount has been taken. It returns false when the slots run out,
     * but any matching stacks already cleared stay cleared.
     */
    public static boolean removeWorkstationIngredient(Player player, WorkbenchIngredient find) {
        int amount = find.getCount();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && find.test(stack)) {
                // Needing 5 from a stack of 8 shrinks it by 5 and finishes. A stack of exactly 5
                // has its slot set to EMPTY, and the amount reaches 0.
                if (amount - stack.getCount() < 0) {
                    stack.shrink(amount);
                    return true;
                } else {
                    amount -= stack.getCount();
                    player.getInventory().setItem(i, ItemStack.EMPTY);
                    if (amount == 0) {
                        return true;
                    }
                }
            }
        }
        // If you reached here, it means the items could not be entirely removed
        return false;
    }

}
