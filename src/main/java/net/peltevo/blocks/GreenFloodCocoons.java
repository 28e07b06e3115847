/*
 * Declares a falling block that holds from one to four cocoons in a single position, tracked by
 * COCOON_COUNT. Using this block's own item on it goes through m_6864_ and m_5573_, which add one
 * cocoon up to a cap of four. m_5940_ swaps to a wider box once the count exceeds one. m_7898_
 * passes only with infected biomass directly below, and the same test gates level event 2005 in
 * m_6807_. Each placed block gets an entity from the GREEN_FLOOD_COCOONS type, ticked through
 * TickableBlockEntity.
 */
package net.peltevo.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

import org.jetbrains.annotations.NotNull;

public class GreenFloodCocoons extends FallingBlock implements EntityBlock {
    /**
     * A single cocoon uses a 9 by 7 by 9 box from 3 to 12; two or more use a 14 by 7 by 14 box
     * from 1 to 15.
     */
    private static final VoxelShape ONE_COCOON_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);
    private static final VoxelShape MULTIPLE_COCOON_AABB = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
    /**
     * The code keeps COCOON_COUNT between 1 and 4: the default state sets 1, and placement caps
     * each increment with Math.min(4, ...).
     */
    public static final IntegerProperty COCOON_COUNT = BlockStateProperties.f_61415_;

    public GreenFloodCocoons(BlockBehaviour.Properties pProperties) {
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                .m_60910_()
                .m_60955_()
                .m_60966_()
                .m_278166_(PushReaction.DESTROY)
                .m_284180_(MapColor.f_283784_)
        );
        // The base state from f_49792_ gets COCOON_COUNT 1, so a newly placed block holds one
        // cocoon.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(COCOON_COUNT, 1));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pIsMoving) {
        // Level event 2005 shows the growth particles
        if (mayPlaceOn(pLevel.m_8055_(pPos.m_7495_())) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }
    }

    public boolean m_6864_(BlockState pState, BlockPlaceContext pUseContext) {
        // && binds tighter than ||. The block accepts the use when m_7078_ is false, the held item
        // is this block's item and the count is below 4; otherwise super decides. At count 4 the
        // first clause fails, so only super can allow it.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(COCOON_COUNT) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // If the position from pContext.m_8083_() already holds this block, that state gains one
        // cocoon, so 2 becomes 3 and 4 stays 4. Otherwise super builds the state.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(COCOON_COUNT, Integer.valueOf(Math.min(4, blockstate.m_61143_(COCOON_COUNT) + 1))) : super.m_5573_(pContext);
    }

    public net.minecraft.world.phys.shapes.VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return pState.m_61143_(COCOON_COUNT) > 1 ? MULTIPLE_COCOON_AABB : ONE_COCOON_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(new Property[]{COCOON_COUNT});
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    protected boolean mayPlaceOn(BlockState pState) {
        return pState.m_60734_() == BlockRegistry.FLOOD_BIOMASS_INFECTED_BLOCK.get();
    }

    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        BlockPos blockpos = pPos.m_7495_();
        // Only the block at blockpos counts. Unlike GreenFloodBigEggBlock, infected biomass beside
        // or above the block does not qualify.
        return this.mayPlaceOn(pLevel.m_8055_(blockpos));
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Creates the entity through the registered GREEN_FLOOD_COCOONS type.
        return BlockEntityRegistry.GREEN_FLOOD_COCOONS.get().m_155264_(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // The ticker depends only on the level; neither the state nor the requested type is
        // consulted.
        return TickableBlockEntity.getTickerHelper(level);
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        // Returns false for every explosion, and m_6903_ below does the same.
        return false;
    }

    @Override
    public boolean m_6903_(Explosion pExplosion) {
        return false;
    }
}
