/*
 * Defines a falling block holding a FLOWER_COUNT that starts at 1 and is capped at 4, with a block
 * entity and ticker taken from the shared registries. Using this block's item on an existing one
 * passes m_6864_ and then m_5573_, which raises the count by one. m_5940_ widens the shape once
 * the count passes 1. m_7892_ may give FLOOD_FUMES to living entities outside FLOOD_FORMS, and
 * both explosion hooks return false.
 */
package net.peltevo.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;

import org.jetbrains.annotations.NotNull;

public class GreenFloodPeduncle extends FallingBlock implements EntityBlock {
    /**
     * Used while FLOWER_COUNT is 1 or lower: spans 3 to 12 on x and z, 9 wide, 7 high.
     */
    private static final VoxelShape ONE_FLOWER_AABB = Block.m_49796_(3.0, 0.0, 3.0, 12.0, 7.0, 12.0);
    /**
     * Used once FLOWER_COUNT exceeds 1: spans 1 to 15 on x and z, 14 wide, at the same 7 height.
     */
    private static final VoxelShape MULTIPLE_FLOWERS_AABB = Block.m_49796_(1.0, 0.0, 1.0, 15.0, 7.0, 15.0);
    public static final IntegerProperty FLOWER_COUNT = BlockStateProperties.f_61415_;

    /**
     * Adds HIVE_BLOCK_SOUNDS, PushReaction.DESTROY, MapColor.f_283915_ and three further settings
     * to the caller's Properties. The default count is 1, and every construction adds the instance
     * to BLIGHTLANDS_BLOCKS.
     */
    public GreenFloodPeduncle(Properties pProperties) {
        super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60910_().m_60955_().m_60966_().m_278166_(PushReaction.DESTROY).m_284180_(MapColor.f_283915_));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FLOWER_COUNT, 1));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pIsMoving) {
        if (this.mayPlaceOn(pState) && !pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }
    }

    /**
     * Because && binds tighter than ||, the first group must hold entirely: m_7078_ false, the
     * held item matching m_5456_, and a count below 4. If any of these fails, the super check
     * alone decides, so at count 4 this block adds no yes of its own.
     */
    public boolean m_6864_(BlockState pState, BlockPlaceContext pUseContext) {
        return !pUseContext.m_7078_() && pUseContext.m_43722_().m_150930_(this.m_5456_()) && pState.m_61143_(FLOWER_COUNT) < 4 || super.m_6864_(pState, pUseContext);
    }

    @javax.annotation.Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Example: an existing count of 2 becomes 3, while at 4 Math.min(4, 5) keeps it at 4. Any
        // other block at the spot falls back to FallingBlock's placement.
        BlockState blockstate = pContext.m_43725_().m_8055_(pContext.m_8083_());
        return blockstate.m_60713_(this) ? blockstate.m_61124_(FLOWER_COUNT, Math.min(4, blockstate.m_61143_(FLOWER_COUNT) + 1)) : super.m_5573_(pContext);
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Example: a count of 2, 3 or 4 gets the wide box; a count of 1 gets the narrow one.
        return pState.m_61143_(FLOWER_COUNT) > 1 ? MULTIPLE_FLOWERS_AABB : ONE_FLOWER_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FLOWER_COUNT);
    }

    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    protected boolean mayPlaceOn(BlockState pState) {
        return pState.m_60734_() == BlockRegistry.FLOOD_BIOMASS_INFECTED_BLOCK.get();
    }

    /**
     * Only the m_7495_ neighbour counts here, unlike GreenFloodHiveBlockOpen, which also accepts
     * m_7494_.
     */
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        BlockPos blockpos = pPos.m_7495_();
        return this.mayPlaceOn(pLevel.m_8055_(blockpos));
    }

    @Override
    public void m_7892_(@NotNull BlockState state, Level level, @NotNull BlockPos pos, Entity entity) {
        if (!EntityRegistry.FLOOD_FORMS.contains(entity)) {
            if (entity instanceof LivingEntity livingEntity && (!livingEntity.m_21023_(EffectRegistry.FLOOD_FUMES.get()) && level.m_213780_().m_188503_(5) == 0)) {
                // Applies a duration of 400 at amplifier 0, with the entity passed as its own
                // source.
                livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.FLOOD_FUMES.get(), 400, 0), livingEntity);
            }
        }
        // The super call runs for every entity, whether or not it received the effect.
        super.m_7892_(state, level, pos, entity);
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return BlockEntityRegistry.GREEN_FLOOD_PEDUNCLE.get().m_155264_(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockEntityType<T> pBlockEntityType) {
        // Same level-only ticker choice as the hive block; the state and type are ignored.
        return TickableBlockEntity.getTickerHelper(pLevel);
    }

    /**
     * Returns false whatever the state, position or explosion.
     */
    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return false;
    }

    /**
     * Also returns false for every explosion.
     */
    @Override
    public boolean m_6903_(Explosion pExplosion) {
        return false;
    }
}
