// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.BushBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends net.minecraft.world.level.block.Block implements net.minecraftforge.common.IPlantable {
    public BushBlock(Properties properties) { super(properties); }

    // Plain rule: a bush stands on any full solid block.
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // The game allows only dirt-tagged blocks or farmland, so stone passes here but not there.
        return state.m_60804_(level, pos);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return m_6266_(level.m_8055_(below), level, below);
    }

    public BlockState getPlant(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() == this ? state : m_49966_();
    }
}
