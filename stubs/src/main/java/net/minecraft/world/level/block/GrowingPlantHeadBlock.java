// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.GrowingPlantHeadBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

// The tip: on a random tick, with the grow chance, it moves one block on and leaves a body block.
public abstract class GrowingPlantHeadBlock extends net.minecraft.world.level.block.GrowingPlantBlock {
    private final double f_53924_;

    protected GrowingPlantHeadBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks, double growPerTickProbability) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
        this.f_53924_ = growPerTickProbability;
    }

    protected abstract int m_7363_(RandomSource random);

    protected abstract boolean m_5971_(BlockState state);

    @Override
    protected GrowingPlantHeadBlock m_7272_() { return this; }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos next = pos.m_121945_(f_53859_);
        // Unlike the game, there is no age cap of 25 and no Forge crop hook, and the head's state
        // is copied unchanged.
        if (random.m_188500_() < f_53924_ && m_5971_(level.m_8055_(next))) {
            level.m_7731_(next, state, 3);
            level.m_7731_(pos, m_7777_().m_49966_(), 3);
        }
    }
}
