/*
 * Implements a waterloggable bloom that needs a PURE_BIOMASS_FLOOD_ROCK at m_7494_ with a sturdy
 * DOWN face, and that faces the horizontal direction chosen at placement. Neighbor updates replace
 * it with Blocks.f_50016_ once support is lost, and keep water ticks scheduled while it is
 * waterlogged. Non-flood living entities touching it without FLOOD_FUMES have a one-in-five chance
 * per call to receive that effect. Explosions yield no drop from it, and m_6903_ returns false for
 * every explosion.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;

import org.jetbrains.annotations.Nullable;

public class BlightFloodBloom extends Block implements SimpleWaterloggedBlock {
         /**
          * WATERLOGGED drives both the fluid state in m_5888_ and the water tick scheduling in
          * m_7417_.
          */
         public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
         private static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
         /**
          * A thin shape spanning 13 to 16 on y and 2 to 14 on x and z; m_5940_ returns it for
          * every state.
          */
         private static final VoxelShape SHAPE = Block.m_49796_(2.0, 13.0, 2.0, 14.0, 16.0, 14.0);

         public BlightFloodBloom(BlockBehaviour.Properties pProperties) {
                  super(pProperties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                           .m_60910_()
                           .m_60955_()
                           .m_60966_()
                           .m_278166_(PushReaction.DESTROY)
                           .m_284180_(MapColor.f_283750_));
                  // The default state faces NORTH and is not waterlogged; both properties must be
                  // added in m_7926_ for these calls to work.
                  this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(WATERLOGGED, false));
                  BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
         }

         public BlockState m_7417_(BlockState state, Direction pDirection, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
                  // Because && binds tighter than ||, this reads as (update from the side opposite
                  // FACING and m_60710_ fails) or (update from UP and m_7898_ fails). Either case
                  // turns the block into Blocks.f_50016_'s default state.
                  if (pDirection.m_122424_() == state.m_61143_(FACING) && !state.m_60710_(level, pos) || pDirection == Direction.UP && !this.m_7898_(state, level, pos)) {
                           return Blocks.f_50016_.m_49966_();
                  }
                  // While waterlogged, schedules a tick for Fluids.f_76193_ using that fluid's own
                  // m_6718_ delay for this level.
                  if (state.m_61143_(WATERLOGGED) != false) {
                           level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
                  }

                  return super.m_7417_(state, pDirection, neighborState, level, pos, neighborPos);
         }

         public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                  return SHAPE;
         }

         public RenderShape m_7514_(BlockState pState) {
                  return RenderShape.MODEL;
         }

         @Override
         @Nullable
         public BlockState m_5573_(BlockPlaceContext context) {
                  // Keeps the superclass placement state and only sets FACING from
                  // context.m_8125_().
                  return super.m_5573_(context).m_61124_(FACING, context.m_8125_());
         }

         @Override
         public BlockState m_6843_(BlockState pState, Rotation rotation) {
                  // Only FACING changes, mapped through rotation.m_55954_; WATERLOGGED carries
                  // over unchanged.
                  return pState.m_61124_(FACING, rotation.m_55954_(pState.m_61143_(FACING)));
         }

         @Override
         public BlockState m_6943_(BlockState pState, Mirror pMirror) {
                  // Mirroring is expressed as a rotation: m_54846_ turns the current FACING into a
                  // Rotation, which m_60717_ then applies.
                  return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
         }

         @Override
         protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
                  pBuilder.m_61104_(new Property[]{FACING, WATERLOGGED});
         }

         @Override
         public FluidState m_5888_(BlockState pState) {
                  // Waterlogged states report Fluids.f_76193_.m_76068_(false); all other states
                  // defer to the superclass.
                  return pState.m_61143_(WATERLOGGED) != false ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
         }

         protected boolean mayPlaceOn(BlockState pState) {
                  // Only PURE_BIOMASS_FLOOD_ROCK counts as support.
                  return pState.m_60734_() == BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get();
         }

         @Override
         public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos blockPos) {
                  BlockPos blockpos = blockPos.m_7494_();
                  // blockpos and blockPos.m_7494_() name the same position. Placement needs that
                  // neighbor's DOWN face to pass m_49863_, m_46801_ to be false here, and the
                  // neighbor to be the pure rock.
                  return Block.m_49863_(pLevel, blockPos.m_7494_(), Direction.DOWN) && !pLevel.m_46801_(blockPos) && this.mayPlaceOn(pLevel.m_8055_(blockpos));
         }

         @Override
         public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
                  // Flood forms are skipped entirely, and the nested checks mean the random roll
                  // happens only for living entities that lack FLOOD_FUMES.
                  if(!EntityRegistry.FLOOD_FORMS.contains(entity)) {
                           if(entity instanceof LivingEntity livingEntity) {
                                    if(!livingEntity.m_21023_(EffectRegistry.FLOOD_FUMES.get())) {
                                             // m_188503_(5) returns a value from 0 to 4, so
                                             // matching 0 gives a 20% chance per call.
                                             if(level.m_213780_().m_188503_(5) == 0) {
                                                      // 20 * 20 = 400 ticks, that is 20 seconds at
                                                      // amplifier 0, with the entity itself passed as the
                                                      // effect source.
                                                      livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.FLOOD_FUMES.get(), 20 * 20, 0), livingEntity);
                                             }
                                    }
                           }
                  }
                  // The superclass handler runs for every entity, flood forms included.
                  super.m_7892_(state, level, pos, entity);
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
