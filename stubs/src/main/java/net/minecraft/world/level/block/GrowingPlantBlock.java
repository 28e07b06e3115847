// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.GrowingPlantBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

// A plant of head and body blocks growing one way; it is held by the block behind it.
public abstract class GrowingPlantBlock extends net.minecraft.world.level.block.Block {
    protected final Direction f_53859_;
    protected final boolean f_53860_;
    protected final VoxelShape f_53861_;

    protected GrowingPlantBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks) {
        super(properties);
        this.f_53859_ = growthDirection;
        this.f_53861_ = shape;
        this.f_53860_ = scheduleFluidTicks;
    }

    protected abstract GrowingPlantHeadBlock m_7272_();

    protected abstract Block m_7777_();

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos behind = pos.m_121945_(f_53859_.m_122424_());
        BlockState held = level.m_8055_(behind);
        // Has no canAttachTo hook, which the game checks on the block behind first.
        return held.m_60713_(m_7272_()) || held.m_60713_(m_7777_()) || held.m_60783_(level, behind, f_53859_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_53861_; }
}
