/*
 * Implements a cactus-like growing column that damages entities touching it and applies four
 * effects to them, sparing flood forms. Growth runs in m_213898_, which raises AGE from 0 to
 * MAX_AGE, then places a fresh block at m_7494_ and resets itself to 0, but only while few
 * matching blocks sit at the m_6625_ offsets. Support is judged by m_7898_ through mayPlaceOn.
 * When support fails, m_7417_ schedules a follow-up and m_213897_ does the breaking. AGE must be
 * added in m_7926_ before the constructor can set it on the default state.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ForgeHooks;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;

public class BlightCactusBlock extends Block {
         /**
          * Growth never sets AGE above MAX_AGE: at 15 it resets to 0 instead of incrementing.
          */
         public static final IntegerProperty AGE = BlockStateProperties.f_61410_;
         public static final int MAX_AGE = 15;
         /**
          * Radius passed to Forge's isAreaLoaded; m_213897_ returns early unless the area within
          * this radius of the block is loaded.
          */
         private static final int AABB_OFFSET = 1;
         private static final VoxelShape OUTLINE_SHAPE = m_49796_(4, 0, 4, 12, 16, 12);
         /**
          * The collision box reaches 13 on x and z while the outline stops at 12, so the two
          * shapes differ by one unit on those sides.
          */
         private static final VoxelShape COLLISION_SHAPE = m_49796_(4, 0, 4, 13, 16, 13);

         public BlightCactusBlock() {
                  super(BlockBehaviour.Properties
                           .m_284310_()
                           .m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                           .m_155956_(0.2f)
                           .m_60978_(0.5f)
                           .m_284180_(MapColor.f_283915_)
                           .m_60977_()
                           .m_278166_(PushReaction.DESTROY));
                  BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
                  // The default state starts at AGE 0, which relies on AGE having been added to
                  // the state definition in m_7926_.
                  this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
         }

         /**
          * Calls m_46961_ with true when the m_60710_ survival check fails, but never before the
          * surrounding area is loaded.
          */
         public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
                  if (!pLevel.isAreaLoaded(pPos, AABB_OFFSET)) return;
                  if (!pState.m_60710_(pLevel, pPos)) {
                           pLevel.m_46961_(pPos, true);
                  }
         }

         /**
          * Growth step: nothing happens unless m_46859_ holds for the position at m_7494_, which
          * is where a new segment would be placed.
          */
         public void m_213898_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
                  BlockPos blockpos = pPos.m_7494_();
                  if (pLevel.m_46859_(blockpos)) {
                           int i;
                           // Counts this block at m_6625_(1), m_6625_(2) and so on, stopping at
                           // the first other state. i ends one past the count: none gives i = 1,
                           // one gives 2, two give 3.
                           for (i = 1; pLevel.m_8055_(pPos.m_6625_(i)).m_60713_(this); ++i) {
                           }
                           // Growth proceeds only when zero or one matching block sits at those
                           // offsets; with two or more, the step does nothing.
                           if (i < 3) {
                                    int j = pState.m_61143_(AGE);
                                    // Forge's crop-growth pre-hook can veto the step; when it
                                    // returns false, neither the age nor the world changes.
                                    if (ForgeHooks.onCropsGrowPre(pLevel, blockpos, pState, true)) {
                                             // At MAX_AGE, a default-state block (AGE 0) is placed
                                             // at blockpos, this block resets to AGE 0 with flag
                                             // 4, and m_213960_ reports the change at blockpos.
                                             // For example, AGE 15 becomes 0 and a new segment
                                             // appears.
                                             if (j == MAX_AGE) {
                                                      pLevel.m_46597_(blockpos, m_49966_());
                                                      BlockState blockstate = pState.m_61124_(AGE, 0);
                                                      pLevel.m_7731_(pPos, blockstate, 4);
                                                      pLevel.m_213960_(blockstate, blockpos, this, pPos, false);
                                             } else {
                                                      // Below MAX_AGE the age simply rises by one, for
                                                      // example from 7 to 8, again written with flag 4.
                                                      pLevel.m_7731_(pPos, pState.m_61124_(AGE, j + 1), 4);
                                             }
                                             // The post-hook receives pState, the state from
                                             // before the change, not the updated one.
                                             ForgeHooks.onCropsGrowPost(pLevel, pPos, pState);
                                    }
                           }
                  }
         }

         public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
                  return COLLISION_SHAPE;
         }

         public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
                  return OUTLINE_SHAPE;
         }

         /**
          * Instead of removing the block during the neighbor update, this schedules this block at
          * its position with delay 1; the removal happens in m_213897_ when its own check fails.
          */
         public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
                  if (!pState.m_60710_(pLevel, pCurrentPos)) {
                           pLevel.m_186460_(pCurrentPos, this, 1);
                  }
                  return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
         }

         /**
          * Allowed supports are the mossy flood block or another cactus, which is what lets
          * segments stack.
          */
         protected boolean mayPlaceOn(BlockState pState) {
                  return pState.m_60734_() == BlockRegistry.MOSSY_BLIGHT_FLOOD_BLOCK.get() || pState.m_60734_() 
                           == BlockRegistry.BLIGHT_CACTUS.get();
         }

         /**
          * The block is valid only when the state at m_7495_ is an allowed support and the state
          * at m_7494_ does not report m_278721_.
          */
         public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
                  BlockPos blockpos = pPos.m_7495_();
                  return this.mayPlaceOn(pLevel.m_8055_(blockpos)) && !pLevel.m_8055_(pPos.m_7494_()).m_278721_();
         }

         /**
          * Entities that are themselves contained in FLOOD_FORMS are skipped. Every other entity
          * takes 1 damage from the m_269325_ source on each call, and living ones also get four
          * effects.
          */
         public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
                  if(!EntityRegistry.FLOOD_FORMS.contains(pEntity)) {
                           pEntity.m_6469_(pLevel.m_269111_().m_269325_(), 1);
                           if(pEntity instanceof LivingEntity livingEntity) {
                                    // Each effect lasts 60 ticks (3 seconds) at amplifier 0 and is
                                    // added again on every call.
                                    livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 60, 0));
                                    livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.FLOOD_FUMES.get(), 60, 0));
                                    livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.DECAY.get(), 60, 0));
                                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0));
                           }
                  }
         }

         /**
          * Registers AGE so states can carry it; without this, the m_61124_(AGE, ...) calls in the
          * constructor and in growth would fail.
          */
         protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
                  pBuilder.m_61104_(new Property[]{AGE});
         }

         /**
          * Returns false for every path type, regardless of state or position.
          */
         public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
                  return false;
         }
}
