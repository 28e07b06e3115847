/*
 * Each tick, when a level is present and m_5776_ is false, checks whether the block state still
 * passes m_60710_ at this position. As soon as it fails, the block is removed through m_46961_
 * with false.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;

public class LuminousFlowerBlockEntity extends BlockEntity implements TickableBlockEntity {

    public LuminousFlowerBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.LUMINOUS_FLOWER_BLOCK.get(), pPos, pBlockState);
    }

    @Override
    public void tick() {
        if (f_58857_ == null) return;
        if (f_58857_.m_5776_()) return;

        if (!this.m_58900_().m_60710_(this.f_58857_, this.m_58899_())) {
            f_58857_.m_46961_(this.m_58899_(), false);
        }
    }
}
