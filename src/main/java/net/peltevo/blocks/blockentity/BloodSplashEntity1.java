/*
 * On the server, removes its own block once it has ticked more than 2500 times, with a one-in-20
 * chance each tick after that, or at once when m_46758_ holds for its position.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;

public class BloodSplashEntity1 extends BlockEntity implements TickableBlockEntity {
    /**
     * Counts server ticks from 0 for this entity instance.
     */
    private int ticks;

    public BloodSplashEntity1(BlockPos pos, BlockState state)
    {
        super(BlockEntityRegistry.BLOOD_SPLASH1.get(), pos, state);
    }

    @Override
    public void tick() {
        if(f_58857_ == null  || f_58857_.m_5776_())
            return;

        ticks++;

        // && binds tighter than ||, so m_46758_ alone removes the block whatever the count is.
        if(f_58857_.m_213780_().m_188503_(20) == 0 && ticks > 2500 || f_58857_.m_46758_(m_58899_()))
            f_58857_.m_7471_(m_58899_(), false);
    }
}
