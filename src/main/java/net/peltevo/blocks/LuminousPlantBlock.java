/*
 * Defines an aging, light-giving plant block that can stack on itself or on
 * GREEN_FLOOD_MOSSY_BLOCK, with a block entity of the registered LUMINOUS_PLANT_BLOCK type ticked
 * through TickableBlockEntity. The state holds only AGE, which starts at 0; nothing in this class
 * changes it. Support is tested by m_7898_ through mayPlaceOn, and a lost support on neighbour
 * update schedules a tick one tick ahead. Construction registers the block in
 * BlockRegistry.BLIGHTLANDS_BLOCKS, pathfinding treats it as never passable, and explosions do not
 * drop it.
 */
package net.peltevo.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

import org.jetbrains.annotations.NotNull;

public class LuminousPlantBlock extends Block implements IPlantable, EntityBlock {

    /**
     * The only state property; its range comes from BlockStateProperties.
     */
    public static final IntegerProperty AGE = BlockStateProperties.f_61408_;
    /**
     * Same inset, full-height outline for every age.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);

    public LuminousPlantBlock(BlockBehaviour.Properties pProperties) {
        // Light level 5 regardless of AGE.
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60910_().m_60955_().m_60966_().m_60953_((state) -> {
            return 5;
        }).m_278166_(PushReaction.DESTROY).m_284180_(MapColor.f_283915_));
        // Plants start at age 0 unless other code sets AGE.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
        // Each constructed instance appends itself, so duplicates are possible.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        // Deferring to a scheduled tick keeps the neighbour update from changing this block right
        // away; super's result is still returned.
        if (!pState.m_60710_(pLevel, pCurrentPos)) {
            pLevel.m_186460_(pCurrentPos, this, 1);
        }

        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    protected boolean mayPlaceOn(BlockState pState) {
        // Plants can sit on other plants, since LUMINOUS_PLANT_BLOCK is one of the two accepted
        // types; other states of these blocks are not distinguished.
        return pState.m_60734_() == BlockRegistry.GREEN_FLOOD_MOSSY_BLOCK.get() || pState.m_60734_() == BlockRegistry.LUMINOUS_PLANT_BLOCK.get();
    }

    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        // The check looks only at the block at pPos.m_7495_(), not at pState.
        BlockState blockstate = pLevel.m_8055_(pPos.m_7495_());
        return this.mayPlaceOn(blockstate);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // AGE has to be registered here for the default state in the constructor to be valid.
        pBuilder.m_61104_(AGE);
    }

    @Override
    public PlantType getPlantType(BlockGetter world, BlockPos pos) {
        return PlantType.PLAINS;
    }

    @Override
    public BlockState getPlant(BlockGetter world, BlockPos pos) {
        return this.m_49966_();
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Relies on BlockEntityRegistry.LUMINOUS_PLANT_BLOCK being registered before any plant is
        // placed.
        return BlockEntityRegistry.LUMINOUS_PLANT_BLOCK.get().m_155264_(pos,state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        return TickableBlockEntity.getTickerHelper(level);
    }

    @Override
    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        return false;
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return false;
    }

    @Override
    public boolean m_6903_(Explosion pExplosion) {
        return false;
    }
}
