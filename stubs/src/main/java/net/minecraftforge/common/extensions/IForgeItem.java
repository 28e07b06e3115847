// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.extensions.IForgeItem.
package net.minecraftforge.common.extensions;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public interface IForgeItem {
    private Item self() { return (Item) this; }

    // Client rendering hooks; the stand-in draws nothing, so nothing is asked for.
    default void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    default boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return enchantment.m_6081_(stack); }

    default boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }

    default int getMaxStackSize(ItemStack stack) { return self().m_41459_(); }

    default FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return self().m_41473_(); }

    default boolean onEntitySwing(ItemStack stack, LivingEntity entity) { return false; }

    default boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) { return false; }

    default boolean shouldCauseBlockBreakReset(ItemStack oldStack, ItemStack newStack) {
        // Forge also resets when a non-damageable stack's damage changes; this skips that.
        return !(newStack.m_150930_(oldStack.m_41720_()) && ItemStack.isSameItemSameTags(oldStack, newStack));
    }

    default boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !ItemStack.isSameItemSameTags(oldStack, newStack);
    }
}
