/*
 * Defines a light-giving plant block that must stand on GREEN_FLOOD_MOSSY_BLOCK or
 * LUMINOUS_PLANT_BLOCK and carries a block entity of the registered LUMINOUS_FLOWER_BLOCK type.
 * That block entity ticks through TickableBlockEntity. Support is tested by m_7898_ through
 * mayPlaceOn. When a neighbour update finds support gone, m_7417_ schedules a tick instead of
 * changing state directly. Construction adds the block to BlockRegistry.BLIGHTLANDS_BLOCKS, and
 * both explosion hooks refuse drops.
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
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

import org.jetbrains.annotations.NotNull;

public class LuminousFlowerBlock extends Block implements IPlantable, EntityBlock {

    /**
     * Outline two units in from each side and full height; m_5940_ returns it whatever the state.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);

    public LuminousFlowerBlock(BlockBehaviour.Properties pProperties) {
        // Light level is 5 for every state, since the lambda ignores its argument.
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60910_().m_60955_().m_60966_().m_60953_((state) -> {
            return 5;
        }).m_278166_(PushReaction.DESTROY).m_284180_(MapColor.f_283915_));
        // Each construction adds another entry, so building a second instance lists the block
        // twice.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }



    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        // The tick is scheduled one tick ahead rather than changing the block here, and the
        // parent's result is returned unchanged.
        if (!pState.m_60710_(pLevel, pCurrentPos)) {
            pLevel.m_186460_(pCurrentPos, this, 1);
        }

        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    protected boolean mayPlaceOn(BlockState pState) {
        // Compares block types only, so any state of either block counts. Because
        // LUMINOUS_PLANT_BLOCK is allowed, a flower can sit on a luminous plant.
        return pState.m_60734_() == BlockRegistry.GREEN_FLOOD_MOSSY_BLOCK.get() || pState.m_60734_() == BlockRegistry.LUMINOUS_PLANT_BLOCK.get();
    }

    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        // Only the block at pPos.m_7495_() decides placement; pState is not consulted.
        BlockState blockstate = pLevel.m_8055_(pPos.m_7495_());
        return this.mayPlaceOn(blockstate);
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
        // Built through the registered type's factory, so this only works after
        // BlockEntityRegistry has registered LUMINOUS_FLOWER_BLOCK.
        return BlockEntityRegistry.LUMINOUS_FLOWER_BLOCK.get().m_155264_(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        return TickableBlockEntity.getTickerHelper(level);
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
