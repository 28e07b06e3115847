// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.BellBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// Only referenced by type in the build set; bells have no block entity in the stand-in.
public class BellBlock extends net.minecraft.world.level.block.BaseEntityBlock {
    public BellBlock(Properties properties) { super(properties); }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return null; }
}
