/*
 * Defines a ground block holding one to four cocoons that can stand only on infected pure biomass
 * flood rock. Using the block's item on an existing one merges into a higher count instead of
 * replacing it. The count then picks between a narrow and a wide outline. Each placed instance
 * gets a block entity from the registry and ticks through the shared ticker helper, and explosions
 * never make it drop anything.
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

public class BlightFloodCocoons extends FallingBlock implements EntityBlock {
    /**
     * Outline while the count is 1: a 9 by 7 by 9 pixel box, inset 3 pixels from the west and
     * north edges.
     */
    private static final VoxelShape ONE_COCOON_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);
    /**
     * Outline for counts 2 to 4, covering 14 of the 16 pixels on each horizontal axis at the same
     * 7 pixel height.
     */
    private static final VoxelShape MULTIPLE_COCOON_AABB = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
    /**
     * Cocoon count stored in the state; placement below never pushes it past 4 and the default is
     * 1.
     */
    public static final IntegerProperty COCOON_COUNT = BlockStateProperties.f_61415_;

    public BlightFloodCocoons(BlockBehaviour.Properties pProperties) {
        // Overrides the caller's properties with hive sounds and a DESTROY push reaction, so a
        // piston breaks the block instead of moving it.
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60910_().m_60955_().m_60966_().m_278166_(PushReaction.DESTROY).m_284180_(MapColor.f_283750_));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(COCOON_COUNT, Integer.valueOf(1)));
        // Construction also adds the block to the shared blightlands list, so each instance built
        // is registered there.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pIsMoving) {
        // Sends level event 2005 at this position only on the server side, and only when
        // mayPlaceOn accepts the state passed in.
        if (this.mayPlaceOn(pState) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }

    }

    @Override
    public boolean m_6864_(BlockState pState, BlockPlaceContext pUseContext) {
        // The && chain binds before ||. A click merges into this block when secondary use is not
        // active, the held item is this block's item and the count is below 4. For example, a
        // block holding 3 accepts one more, while a block holding 4 falls back to the parent's
        // replace rules.
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(COCOON_COUNT) < 4 || super.m_6864_(pState, pUseContext);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        // When the clicked spot already holds this block, returns it with one more cocoon, clamped
        // at 4 (3 becomes 4, 4 stays 4); otherwise the parent builds a fresh state with the
        // default count of 1.
        return blockstate.m_60713_(this) ? blockstate.m_61124_(COCOON_COUNT, Integer.valueOf(Math.min(4, blockstate.m_61143_(COCOON_COUNT) + 1))) : super.m_5573_(pContext);
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Any count of 2 or more switches to the wide box.
        return pState.m_61143_(COCOON_COUNT) > 1 ? MULTIPLE_COCOON_AABB : ONE_COCOON_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(new Property[]{COCOON_COUNT});
    }

    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    protected boolean mayPlaceOn(BlockState pState) {
        // Compares block identity with the registered flood rock, so any other block fails this
        // support test.
        return pState.m_60734_() == BlockRegistry.INFECTED_PURE_BIOMASS_FLOOD_ROCK.get();
    }

    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        BlockPos blockpos = pPos.m_7495_();
        // Survives only while the block directly below passes mayPlaceOn.
        return this.mayPlaceOn(pLevel.m_8055_(blockpos));
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return BlockEntityRegistry.BLIGHT_FLOOD_COCOONS.get().m_155264_(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            @NotNull Level level,
            @NotNull BlockState state,
            @NotNull BlockEntityType<T> type)
    {
        // Returns the same helper whatever the state or block entity type; only the level is
        // passed on.
        return TickableBlockEntity.getTickerHelper(level);
    }

    /**
     * This override and the one below both return false, so explosions leave no drops from this
     * block.
     */
    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion)
    {
        return false;
    }

    @Override
    public boolean m_6903_(Explosion pExplosion)
    {
        return false;
    }
}
