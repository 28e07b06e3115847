/*
 * A waterloggable, directional ground growth that stands only on BIOMASS_FLOOD_ROCK_BLOCK and can
 * give living entities inside it the FLOOD_FUMES effect. Placement stores a direction from the
 * context in FACING, rotate and mirror keep it in step, and the shape query picks one of four
 * prebuilt shapes by FACING. WATERLOGGED is read by the neighbour-update and fluid-state methods,
 * so a waterlogged bloom reports water and passes it to the level on neighbour changes.
 */
package net.peltevo.blocks;

import java.util.stream.Stream;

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
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;

import org.jetbrains.annotations.Nullable;

public class FloodBloom extends Block implements SimpleWaterloggedBlock {
   public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
   private static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
   /**
    * Five boxes are folded left by the stream reduce, each pair joined by Shapes.m_83113_ with
    * BooleanOp.f_82695_; the stream is never empty, so get() always has a value. The first box
    * overhangs the block by 2 on both horizontal axes, between heights .1 and 5.1. The other four
    * have equal lower and upper heights, so each is flat, and they are shifted about 8.19 outward
    * in the four horizontal directions.
    */
   private static final VoxelShape SHAPE_N = Stream.of(Block.m_49796_(-2, .1, -2, 18, 5.1, 18), Block.m_49796_(8.191341716182546, 0.16193976625564271, 0.0, 24.19134171618255, 0.16193976625564271, 16.0), Block.m_49796_(-8.191341716182539, 0.16193976625564416, 0.0, 7.808658283817461, 0.16193976625564416, 16.0), Block.m_49796_(0.0, 0.1619397662556436, 8.191341716182546, 15.999999999999998, 0.1619397662556436, 24.19134171618255), Block.m_49796_(0.0, 0.16193976625564416, -8.191341716182539, 16.0, 0.16193976625564416, 7.808658283817461)).reduce((v1, v2) -> {
      return Shapes.m_83113_(v1, v2, BooleanOp.f_82695_);
   }).get();
   /**
    * Holds the same five boxes as SHAPE_N in another order, differing only in the last digits of
    * some values; SHAPE_S and SHAPE_E do the same.
    */
   private static final VoxelShape SHAPE_W = Stream.of(Block.m_49796_(-2, .1, -2, 18, 5.1, 18), Block.m_49796_(0.0, 0.16193976625564271, -8.19134171618255, 16.0, 0.16193976625564271, 7.808658283817454), Block.m_49796_(0.0, 0.16193976625564416, 8.191341716182539, 16.0, 0.16193976625564416, 24.19134171618254), Block.m_49796_(8.191341716182546, 0.1619397662556436, 1.7763568394002505e-15, 24.19134171618255, 0.1619397662556436, 16.0), Block.m_49796_(-8.191341716182539, 0.16193976625564416, 0.0, 7.808658283817461, 0.16193976625564416, 16.0)).reduce((v1, v2) -> {
      return Shapes.m_83113_(v1, v2, BooleanOp.f_82695_);
   }).get();
   private static final VoxelShape SHAPE_S = Stream.of(Block.m_49796_(-2, .1, -2, 18, 5.1, 18), Block.m_49796_(-8.19134171618255, 0.16193976625564271, 0.0, 7.808658283817454, 0.16193976625564271, 16.0), Block.m_49796_(8.191341716182539, 0.16193976625564416, 0.0, 24.19134171618254, 0.16193976625564416, 16.0), Block.m_49796_(1.7763568394002505e-15, 0.1619397662556436, -8.19134171618255, 16.0, 0.1619397662556436, 7.808658283817454), Block.m_49796_(0.0, 0.16193976625564416, 8.191341716182539, 16.0, 0.16193976625564416, 24.19134171618254)).reduce((v1, v2) -> {
      return Shapes.m_83113_(v1, v2, BooleanOp.f_82695_);
   }).get();
   private static final VoxelShape SHAPE_E = Stream.of(Block.m_49796_(-2, .1, -2, 18, 5.1, 18), Block.m_49796_(0.0, 0.16193976625564271, 8.191341716182546, 16.0, 0.16193976625564271, 24.19134171618255), Block.m_49796_(0.0, 0.16193976625564416, -8.191341716182539, 16.0, 0.16193976625564416, 7.808658283817461), Block.m_49796_(-8.19134171618255, 0.1619397662556436, 0.0, 7.808658283817454, 0.1619397662556436, 15.999999999999998), Block.m_49796_(8.191341716182539, 0.16193976625564416, 0.0, 24.19134171618254, 0.16193976625564416, 16.0)).reduce((v1, v2) -> {
      return Shapes.m_83113_(v1, v2, BooleanOp.f_82695_);
   }).get();


   public FloodBloom(BlockBehaviour.Properties properties) {
      // Sound comes from the mod's block sound registry, and the push reaction is set to DESTROY.
      super(properties.m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_60910_().m_60955_().m_60966_().m_278166_(PushReaction.DESTROY).m_284180_(MapColor.f_283784_));
      // The default state faces NORTH and is not waterlogged; both properties are declared in
      // m_7926_.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(WATERLOGGED, false));
      // Each constructed instance adds itself to the shared BLIGHTLANDS_BLOCKS collection as a
      // side effect of construction.
      BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
   }
   @Override
   public BlockState m_7417_(BlockState state, Direction pDirection, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
      // Only a change on the side below, where the placement check then fails, turns the
      // bloom into air; other neighbour changes keep it.
      if (pDirection == Direction.DOWN && !state.m_60710_(level, pos)) {
         return Blocks.f_50016_.m_49966_();
      } else {
         // A waterlogged bloom hands the level its position, the water fluid and that fluid's
         // delay for this level before the superclass decides the returned state.
         if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
         }

         return super.m_7417_(state, pDirection, neighborState, level, pos, neighborPos);
      }
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
      // Any FACING value other than NORTH, SOUTH or WEST, EAST included, takes the default branch
      // and gets SHAPE_E.
      return switch (state.m_61143_(FACING)) {
         case NORTH -> SHAPE_N;
         case SOUTH -> SHAPE_S;
         case WEST -> SHAPE_W;
         default -> SHAPE_E;
      };
   }

   public RenderShape m_7514_(BlockState pState) {
      return RenderShape.MODEL;
   }
   @Override
   @Nullable
   public BlockState m_5573_(BlockPlaceContext context) {
      // Only FACING is replaced; WATERLOGGED keeps whatever the superclass placement state holds.
      return super.m_5573_(context).m_61124_(FACING, context.m_8125_());
   }

   public BlockState m_6843_(BlockState pState, Rotation rotation) {
      return (BlockState)pState.m_61124_(FACING, rotation.m_55954_(pState.m_61143_(FACING)));
   }

   public BlockState m_6943_(BlockState pState, Mirror pMirror) {
      return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
   }

   @Override
   protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
      // Both properties must be declared here, since the constructor and the other methods read or
      // set them on every state.
      pBuilder.m_61104_(FACING, WATERLOGGED);
   }

   @Override
   public FluidState m_5888_(BlockState pState) {
      return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
   }


   protected boolean mayPlaceOn(BlockState pState) {
      // Compares block identity, so any state of BIOMASS_FLOOD_ROCK_BLOCK qualifies and every
      // other block does not.
      return pState.m_60734_() == BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get();
   }
   @Override
   public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
      // Only the block directly below is checked: over BIOMASS_FLOOD_ROCK_BLOCK this returns true,
      // and over any other block it returns false.
      BlockPos blockpos = pPos.m_7495_();
      return this.mayPlaceOn(pLevel.m_8055_(blockpos));
   }
   @Override
   public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
      // The exclusion tests the entity object itself against FLOOD_FORMS; entities that are not
      // living are then skipped.
      if (!EntityRegistry.FLOOD_FORMS.contains(entity)) {
         if (entity instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)entity;
            // The effect is added only while absent and only when the level's random call with 5
            // returns 0, so an entity that already has it keeps the running effect until it ends.
            if (!livingEntity.m_21023_(EffectRegistry.FLOOD_FUMES.get()) && level.m_213780_().m_188503_(5) == 0) {
               // Lasts 400 ticks, with the entity itself given as the source.
               livingEntity.m_147207_(new MobEffectInstance((MobEffect) EffectRegistry.FLOOD_FUMES.get(), 400), livingEntity);
            }
         }
      }
      // The superclass handler runs for every entity, whether or not the effect was added.
      super.m_7892_(state, level, pos, entity);
   }
   @Override
   public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
      return false;
   }

   public boolean m_6903_(Explosion pExplosion) {
      return false;
   }

}
