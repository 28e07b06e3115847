// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.context.BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext extends net.minecraft.world.item.context.UseOnContext {
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockPos clickedPos, Direction clickedFace) {
        super(level, player, hand, itemStack, clickedPos, clickedFace);
    }

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_8083_(), context.m_43719_());
    }

    // The block goes next to the clicked one, on the clicked face.
    @Override
    public BlockPos m_8083_() { return super.m_8083_().m_121945_(m_43719_()); }

    // getNearestLookingVerticalDirection: UP when looking up (negative pitch), else DOWN.
    public Direction m_151260_() {
        return m_43723_() != null && m_43723_().m_146909_() < 0.0F ? Direction.UP : Direction.DOWN;
    }
}
