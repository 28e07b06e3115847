/*
 * A small plant that survives only on top of MOSSY_BLIGHT_FLOOD_BLOCK. It has a fixed outline
 * smaller than a full cube and returns false from both explosion hooks. Each instance joins
 * BLIGHTLANDS_BLOCKS, so SORBlock cleaning may replace it.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;

public class ReekingFlowerBlock extends BushBlock {
    /**
     * Units are sixteenths of a block: 2 to 14 on both horizontal axes and 0 to 13 high.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);

    public ReekingFlowerBlock(Properties pProperties) {
        super(pProperties.m_60910_().m_60955_().m_60966_().m_60918_(SoundType.f_56740_).m_60977_().m_284180_(MapColor.f_283915_));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    protected boolean mayPlaceOn(BlockState pState) {
        // Only the block type is compared, so any state of that block passes and every other block
        // fails.
        return pState.m_60734_() == BlockRegistry.MOSSY_BLIGHT_FLOOD_BLOCK.get();
    }

    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        // Only the block directly below decides survival; pState is ignored.
        BlockPos blockpos = pPos.m_7495_();
        return this.mayPlaceOn(pLevel.m_8055_(blockpos));
    }

    @Override
    public boolean canDropFromExplosion(BlockState pState, BlockGetter pLevel, BlockPos pPos, Explosion pExplosion) {
        // Returning false means nothing drops when an explosion destroys it.
        return false;
    }

    public boolean m_6903_(Explosion pExplosion) {
        return false;
    }
}
