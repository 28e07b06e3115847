package net.peltevo.entity.ai;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Fence gate counterpart of the door goals: finds a fence gate the mob bumps into (at its feet or
 * the block ahead of it) and lets subclasses open or close it.
 */
public abstract class FenceGateInteractGoal extends Goal {
    protected Mob mob;
    /**
     * Stays at the origin until a gate is found; hasGate tells whether gatePos holds one.
     */
    protected BlockPos gatePos = BlockPos.f_121853_;
    protected boolean hasGate;
    private boolean passed;
    private float gateOpenDirX;
    private float gateOpenDirZ;

    public FenceGateInteractGoal(Mob pMob) {
        this.mob = pMob;
    }

    protected void setOpen(boolean pOpen) {
        // Does nothing without a found gate.
        if (this.hasGate) {
            BlockState state = this.mob.m_9236_().m_8055_(this.gatePos);
            // The block is checked again because it may have changed since the search. A gate
            // already in the wanted state gets no change and no sound.
            if (isFenceGate(state) && state.m_61143_(BlockStateProperties.f_61446_) != pOpen) {
                this.mob.m_9236_().m_7731_(this.gatePos, state.m_61124_(BlockStateProperties.f_61446_, pOpen), 10);
                this.mob.m_9236_().m_5594_(null, this.gatePos, pOpen ? SoundEvents.f_11868_ : SoundEvents.f_11867_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        }
    }

    private static boolean isFenceGate(BlockState state) {
        // The property check matters because setOpen reads and writes that property.
        return state.m_204336_(BlockTags.f_13055_) && state.m_61138_(BlockStateProperties.f_61446_);
    }

    @Override
    public boolean m_8036_() {
        // Only a mob pushing against something looks for a gate.
        if (!this.mob.f_19862_) {
            return false;
        }
        BlockPos feet = this.mob.m_20183_();
        BlockPos ahead = feet.m_121945_(Direction.m_122364_(this.mob.m_146908_()));
        // The feet block is tried first, and the first gate found wins.
        for (BlockPos pos : new BlockPos[]{feet, ahead}) {
            if (isFenceGate(this.mob.m_9236_().m_8055_(pos))) {
                this.gatePos = pos;
                this.hasGate = true;
                return true;
            }
        }
        // Cleared so an earlier gatePos is not acted on.
        this.hasGate = false;
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Runs until passed; m_8056_ resets passed on each start.
        return !this.passed;
    }

    @Override
    public void m_8056_() {
        this.passed = false;
        // The 0.5 aims at the block's centre; this keeps the mob-to-gate direction at the start.
        this.gateOpenDirX = (float) ((double) this.gatePos.m_123341_() + 0.5D - this.mob.m_20185_());
        this.gateOpenDirZ = (float) ((double) this.gatePos.m_123343_() + 0.5D - this.mob.m_20189_());
    }

    @Override
    public void m_8037_() {
        // The gate counts as passed once the mob's direction to it has turned against the
        // direction it had at the start.
        float dirX = (float) ((double) this.gatePos.m_123341_() + 0.5D - this.mob.m_20185_());
        float dirZ = (float) ((double) this.gatePos.m_123343_() + 0.5D - this.mob.m_20189_());
        // Gate at x=10 with the mob first at 9.0 gives 1.5. At 11.0 it gives -0.5, so the dot is
        // -0.75 and the gate is passed.
        float dot = this.gateOpenDirX * dirX + this.gateOpenDirZ * dirZ;
        if (dot < 0.0F) {
            // Stays true until the next start.
            this.passed = true;
        }
    }
}
