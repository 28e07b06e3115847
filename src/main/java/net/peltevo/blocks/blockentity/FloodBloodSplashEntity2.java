/*
 * Removes this splash variant's block on the server once ticks passes 2500 and a draw from
 * m_213780_().m_188503_(20) returns 0, or at once whenever m_46758_ holds at its position.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;

public class FloodBloodSplashEntity2 extends BlockEntity implements TickableBlockEntity {

    private int ticks;
    public FloodBloodSplashEntity2(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.FLOOD_BLOOD_SPLASH2.get(), pos, state);
    }

    @Override
    public void tick() {
        if ((this.f_58857_ != null) && (!this.f_58857_.m_5776_())) {
            this.ticks++;
            int pulseCount = 2500;
            // The random draw is taken every tick and the age test is checked second. Because
            // ticks is a plain in-memory field, a fresh instance has to count up past 2500 again.
            boolean sub = this.f_58857_.m_213780_().m_188503_(20) == 0 && this.ticks > pulseCount;
            boolean raining = this.f_58857_.m_46758_(this.m_58899_());
            if (sub || raining) {
                this.f_58857_.m_7471_(this.m_58899_(), false);
            }
        }
    }
}
