/*
 * Base for items drawn with rendered hands that opt out of vanilla combat and mining. They skip
 * the re-equip bob, cancel the swing, break no blocks, report false from hurtEnemy and mineBlock,
 * and return null as the use animation.
 */
package net.peltevo.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.extensions.IForgeItem;

public class RenderedHandsItem extends Item implements IForgeItem {
    public RenderedHandsItem(Properties pProperties) {super(pProperties);}

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {return false;}


    @Override
    public UseAnim m_6164_(ItemStack pStack) { return null; }


    /**
     * Returning true tells Forge to cancel the swing, so no swing animation plays.
     */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) { return true; }


    @Override
    public boolean m_6813_(ItemStack pStack, Level pLevel, BlockState pState, BlockPos pPos, LivingEntity pMiningEntity) { return false; }

    @Override
    public boolean shouldCauseBlockBreakReset(ItemStack oldStack, ItemStack newStack) { return false; }

    @Override
    public boolean onBlockStartBreak(ItemStack itemstack, BlockPos pos, Player player) { return false; }

    /**
     * Returning false keeps a player who holds the item from attacking or starting to break
     * blocks.
     */
    @Override
    public boolean m_6777_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) { return false; }


}
