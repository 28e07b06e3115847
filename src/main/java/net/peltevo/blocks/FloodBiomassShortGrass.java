/*
 * A bush-type plant that takes properties from its caller, chains more settings onto them and
 * registers itself in BLIGHTLANDS_BLOCKS. It can be placed only where the state at pPos.m_7495_()
 * belongs to GREEN_FLOOD_MOSSY_BLOCK, and both explosion hooks return false.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;

public class FloodBiomassShortGrass extends BushBlock {

    /**
     * The box runs from (2, 0, 2) to (14, 13, 14): 12 wide on x and z and 13 high.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);

    public FloodBiomassShortGrass(BlockBehaviour.Properties pProperties) {
        super(pProperties.m_60910_()
                        .m_60955_()
                        .m_60966_()
                .m_60918_(SoundType.f_56740_)
                .m_60977_()
                .m_284180_(MapColor.f_283915_));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    protected boolean mayPlaceOn(BlockState pState) {
        // This compares block identity, so any state of GREEN_FLOOD_MOSSY_BLOCK passes and every
        // other block fails.
        return pState.m_60734_()== BlockRegistry.GREEN_FLOOD_MOSSY_BLOCK.get();
    }

    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        // Only the single position from m_7495_ is checked; the state at pPos itself plays no
        // part.
        BlockPos blockpos = pPos.m_7495_();
        return this.mayPlaceOn(pLevel.m_8055_(blockpos));
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        // This hook and m_6903_ both return false for every explosion.
        return false;
    }

    @Override
    public boolean m_6903_(Explosion pExplosion) {
        return false;
    }
}
