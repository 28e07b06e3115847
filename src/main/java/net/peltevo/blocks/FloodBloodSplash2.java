/*
 * A falling block that carries a block entity. Every state reports one fixed thin shape and a
 * model render shape, and the block entity is built from the FLOOD_BLOOD_SPLASH2 registry type.
 * The ticker comes from TickableBlockEntity, chosen by the level alone, and both explosion hooks
 * answer false for any explosion.
 */
package net.peltevo.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;

import org.jetbrains.annotations.NotNull;

public class FloodBloodSplash2 extends FallingBlock implements EntityBlock {
   /**
    * Built from the corner values 0,0,0 and 14,1,14, so it is one unit high and stops at 14 on the
    * two wide axes; every state shares this one instance.
    */
   public static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 14.0, 1.0, 14.0);


   public FloodBloodSplash2(BlockBehaviour.Properties properties) {
      // The chained calls run on top of whatever the caller already set on the Properties, so the
      // sound type and map colour given here are the last ones applied.
      super(properties.m_60910_().m_60955_().m_60918_(SoundType.f_56740_).m_60977_().m_284180_(MapColor.f_283784_));
   }

   public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
      return SHAPE;
   }

   public RenderShape m_7514_(BlockState pState) {
      return RenderShape.MODEL;
   }

   @Override
   public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
      // The type is looked up through the FLOOD_BLOOD_SPLASH2 supplier on each call, and pos and
      // state are handed to it unchanged.
      return BlockEntityRegistry.FLOOD_BLOOD_SPLASH2.get().m_155264_(pos, state);
   }

   @Nullable
   public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
      // The state and type arguments are never consulted, so every block entity type asked about
      // gets the same helper answer for a given level.
      return TickableBlockEntity.getTickerHelper(level);
   }
   @Override
   public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
      return false;
   }

   public boolean m_6903_(Explosion pExplosion) {
      return false;
   }
}
