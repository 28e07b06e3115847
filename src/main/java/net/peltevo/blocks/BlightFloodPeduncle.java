/*
 * Defines a falling, flower-like block with a block entity that holds one to four flowers in a
 * single position. Using the same item on it raises FLOWER_COUNT by one, capped at 4, and the
 * count picks the narrow or wide shape. It survives only with INFECTED_PURE_BIOMASS_FLOOD_ROCK at
 * pos.m_7495_(). Living entities inside it that FLOOD_FORMS does not contain may receive
 * FLOOD_FUMES, and explosions neither drop it nor pass m_6903_.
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
import net.minecraft.world.level.block.state.BlockBehaviour;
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

public class BlightFloodPeduncle extends FallingBlock implements EntityBlock {
    /**
     * Shape for a single flower, from 3 to 12 on X and Z and 7 high.
     */
    private static final VoxelShape ONE_FLOWER_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 12.0D, 7.0D, 12.0D);
    /**
     * Shape for two or more flowers, widened to 1 to 15 on X and Z at the same height.
     */
    private static final VoxelShape MULTIPLE_FLOWERS_AABB = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 7.0D, 15.0D);
    /**
     * Property range comes from BlockStateProperties.f_61415_; this class keeps values between its
     * default 1 and the cap of 4.
     */
    public static final IntegerProperty FLOWER_COUNT = BlockStateProperties.f_61415_ ;

    public BlightFloodPeduncle(BlockBehaviour.Properties builder) {
        super(builder.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60910_().m_60955_().m_60966_().m_278166_(PushReaction.DESTROY).m_284180_(MapColor.f_283915_));
        // New blocks start with one flower.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FLOWER_COUNT, 1));

        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    public void m_6807_(BlockState state, Level worldIn, BlockPos pos, BlockState oldState, boolean isMoving) {
        if (this.mayPlaceOn(state) && !worldIn.f_46443_) {
            worldIn.m_46796_(2005, pos, 0);
        }
    }

    public boolean m_6864_(BlockState state, BlockPlaceContext useContext) {
        // True when m_7078_ is false, the held item is this block's item and fewer than 4 flowers
        // exist, e.g. 3 flowers with the item in hand; at 4, or with another item, super decides.
        return !useContext.m_7078_() && useContext.m_43722_().m_150930_(this.m_5456_()) && state.m_61143_(FLOWER_COUNT) < 4 ? true : super.m_6864_(state, useContext);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        // Reads the block already at the target position, so replacing an existing peduncle adds
        // to it instead of starting over.
        BlockState blockstate = context.m_43725_().m_8055_(context.m_8083_());
        if (blockstate.m_60713_(this)) {
            // Math.min holds the count at 4, so placing onto 2 gives 3 and onto 4 stays 4.
            return blockstate.m_61124_(FLOWER_COUNT, Integer.valueOf(Math.min(4, blockstate.m_61143_(FLOWER_COUNT) + 1)));
        } else {
            return super.m_5573_(context);
        }
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
        // Count 1 gives ONE_FLOWER_AABB and 2 to 4 give MULTIPLE_FLOWERS_AABB.
        return state.m_61143_(FLOWER_COUNT) > 1 ? MULTIPLE_FLOWERS_AABB : ONE_FLOWER_AABB;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FLOWER_COUNT);
    }

    @Override
    public RenderShape m_7514_(@NotNull BlockState pState) {
        return RenderShape.MODEL;
    }

    protected boolean mayPlaceOn(BlockState state) {
        return state.m_60734_() == BlockRegistry.INFECTED_PURE_BIOMASS_FLOOD_ROCK.get();
    }

    @Override
    public boolean m_7898_(BlockState state, @NotNull LevelReader worldIn, BlockPos pos) {
        BlockPos blockpos = pos.m_7495_();
        // Unlike the open hive, only the neighbour at pos.m_7495_() is checked.
        return this.mayPlaceOn(worldIn.m_8055_(blockpos));
    }

    @Override
    public void m_7892_ (BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // The pEntity object itself is passed to FLOOD_FORMS.contains; entities it reports as
        // contained are skipped.
        if (!EntityRegistry.FLOOD_FORMS.contains(pEntity)) {
            if (pEntity instanceof LivingEntity) {
                LivingEntity livingEntity = (LivingEntity) pEntity;
                // Applied only to living entities without FLOOD_FUMES and only when m_188503_(5)
                // gives 0; it lasts 400 ticks at amplifier 0, and an active effect blocks
                // reapplying.
                if (!livingEntity.m_21023_(EffectRegistry.FLOOD_FUMES.get()) && pLevel.m_213780_().m_188503_(5) == 0) {
                    livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.FLOOD_FUMES.get(), 400, 0), livingEntity);
                }
            }
        }

        // Runs for every entity, including skipped and non-living ones.
        super.m_7892_(pState, pLevel, pPos, pEntity);
    }

    @Nullable
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Builds the entity from the registered BLIGHT_FLOOD_PEDUNCLE type.
        return BlockEntityRegistry.BLIGHT_FLOOD_PEDUNCLE.get().m_155264_(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockEntityType<T> pBlockEntityType) {
        // Ignores state and type, so the ticker depends only on pLevel.
        return TickableBlockEntity.getTickerHelper(pLevel);
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter world, BlockPos pos, Explosion explosion) {
        // Returns false for every explosion.
        return false;
    }

    @Override
    public boolean m_6903_(Explosion explosion) {
        // Also returns false for every explosion passed to m_6903_.
        return false;
    }
}
