/*
 * A bush-type plant that survives only on MOSSY_BLIGHT_FLOOD_BLOCK. It adds each instance to
 * BLIGHTLANDS_BLOCKS on construction, reports one fixed shape for all states and returns false
 * from both explosion hooks.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;

public class ForgottenPlantBlock extends BushBlock {
   /**
    * Corners 2,0,2 and 14,13,14 give a shape 12 wide on both horizontal axes and 13 high.
    */
   protected static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 13.0, 14.0);


   public ForgottenPlantBlock(BlockBehaviour.Properties properties) {
      super(properties.m_60910_().m_60955_().m_60966_().m_60918_(SoundType.f_56740_).m_60977_().m_284180_(MapColor.f_283915_));
      BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
   }

   public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
      return SHAPE;
   }

   protected boolean mayPlaceOn(BlockState pState) {
      // Block identity only: any state of MOSSY_BLIGHT_FLOOD_BLOCK passes, and every other block
      // fails.
      return pState.m_60734_() == BlockRegistry.MOSSY_BLIGHT_FLOOD_BLOCK.get();
   }
   @Override
   public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
      // Replaces the inherited check, so the block below is the sole condition: the plant stands
      // over MOSSY_BLIGHT_FLOOD_BLOCK and nowhere else.
      BlockPos blockpos = pPos.m_7495_();
      return this.mayPlaceOn(pLevel.m_8055_(blockpos));
   }
   @Override
   public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
      return false;
   }

   public boolean m_6903_(Explosion pExplosion) {
      return false;
   }
}
