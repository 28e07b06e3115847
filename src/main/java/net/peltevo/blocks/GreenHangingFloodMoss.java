/*
 * Ceiling decoration that stays only under a block of one of two registry types. A change to the
 * block above rechecks this and turns the moss into air when the check fails. Pistons destroy it
 * rather than push it.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;

/**
 * Moss hanging under the hive biome's flood rock and infected biomass.
 */
public class GreenHangingFloodMoss extends Block {
    public static final VoxelShape SHAPE = Block.m_49796_(2, 10, 2, 14, 16, 14);

    public GreenHangingFloodMoss(BlockBehaviour.Properties pProperties) {
        // The passed properties are extended here, so every instance gets the same sound, piston
        // reaction and map colour, whatever the caller set for these.
        super(pProperties
                .m_60910_()
                .m_60955_()
                .m_60966_()
                .m_60918_(SoundType.f_56740_)
                .m_278166_(PushReaction.DESTROY)
                .m_284180_(MapColor.f_283784_));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    /**
     * Every state has the same shape: 12 wide, covering the top six sixteenths of the block, where
     * the moss hangs.
     */
    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    /**
     * This compares block identity, so only these two registered blocks count, not other blocks
     * that share their class.
     */
    protected boolean mayPlaceOn(BlockState pState) {
        return pState.m_60734_() == BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get() || pState.m_60734_() == BlockRegistry.FLOOD_BIOMASS_INFECTED_BLOCK.get();
    }

    /**
     * Survives only while hanging from one of the blocks mayPlaceOn accepts.
     */
    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        return this.mayPlaceOn(pLevel.m_8055_(pPos.m_7494_()));
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pPos, BlockPos pNeighborPos) {
        // Only a change above rechecks survival; when any other neighbour changes, the state is
        // whatever the default handling returns.
        return pDirection == Direction.UP && !pState.m_60710_(pLevel, pPos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(pState, pDirection, pNeighborState, pLevel, pPos, pNeighborPos);
    }
}
