/*
 * A falling block with one thin fixed shape that owns a block entity of the BLOOD_SPLASH1 type.
 * m_142194_ creates that entity for each placed block, and m_142354_ hands out the ticker from
 * TickableBlockEntity.getTickerHelper. Both explosion hooks return false. Unlike BlightFloodVein,
 * its constructor does not add it to BLIGHTLANDS_BLOCKS.
 */
package net.peltevo.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;

import org.jetbrains.annotations.NotNull;

public class BloodSplash1 extends FallingBlock implements EntityBlock {
    public BloodSplash1(BlockBehaviour.Properties props) {
        super(props
                .m_60910_()
                .m_60955_()
                .m_60918_(SoundType.f_56740_)
                .m_60977_()
                .m_284180_(MapColor.f_283913_));
    }
    /**
     * A single box from (0,0,0) to (14,1,14) as passed to Block.m_49796_. Every state shares it
     * because m_5940_ ignores all its arguments.
     */
    public static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 14.0, 1, 14.0);
    @Override
    public @NotNull VoxelShape m_5940_(BlockState p_60558_, BlockGetter p_60559_, BlockPos p_60560_, CollisionContext p_60561_) {
        return SHAPE;
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        return BlockEntityRegistry.BLOOD_SPLASH1.get().m_155264_(pPos, pState);
    }

    /**
     * The ticker depends only on pLevel, since pState and pBlockEntityType are ignored, so the
     * same helper result serves any entity type asked about.
     */
    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockEntityType<T> pBlockEntityType) {
        return TickableBlockEntity.getTickerHelper(pLevel);
    }

    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return false;
    }

    @Override
    public boolean m_6903_(Explosion explosion) {
        return false;
    }
}
