/*
 * The same falling block with a block entity as the other two splash classes, wired to the
 * FLOOD_BLOOD_SPLASH4 registry type. The shape is constant across states and rendering uses the
 * model. The ticker is whatever TickableBlockEntity returns for the level, and both hooks answer
 * every explosion with false.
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

public class FloodBloodSplash4 extends FallingBlock implements EntityBlock {
   /**
    * Its corner arguments span 0 to 14 on the two wide axes and 0 to 1 on the other; it is shared
    * rather than built per state.
    */
   public static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 14.0, 1.0, 14.0);


   public FloodBloodSplash4(BlockBehaviour.Properties properties) {
      // Sound type and map colour are fixed by this chain for every instance, whatever Properties
      // the caller passes in.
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
      // The FLOOD_BLOOD_SPLASH4 supplier is resolved at each call, so the entry only has to be
      // present by the time a block entity is first created.
      return BlockEntityRegistry.FLOOD_BLOOD_SPLASH4.get().m_155264_(pos, state);
   }

   @Nullable
   public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
      // The level is the only input used; whatever the helper returns, including a null the
      // annotation allows, is passed on for any state and type.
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
