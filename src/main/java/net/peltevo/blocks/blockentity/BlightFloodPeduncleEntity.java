/*
 * On the server, a rare random roll raises FLOWER_COUNT by one until it reaches 4, and after that
 * the state stays as it is.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.BlightFloodPeduncle;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;

public class BlightFloodPeduncleEntity extends BlockEntity implements TickableBlockEntity {

    public BlightFloodPeduncleEntity(BlockPos pos, BlockState state) {

        super(BlockEntityRegistry.BLIGHT_FLOOD_PEDUNCLE.get(), pos, state);
    }

    public void tick() {

        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }

        if (shouldUpdateHatchLevel(f_58857_)) {

            int i = m_58900_().m_61143_(BlightFloodPeduncle.FLOWER_COUNT);
            // At 4 nothing happens, so later successful rolls have no effect. Starting from 0,
            // four successes fill it.
            if (i < 4) {

                f_58857_.m_7731_(m_58899_(), m_58900_().m_61124_(BlightFloodPeduncle.FLOWER_COUNT, Integer.valueOf(i + 1)), 2);

            }
        }
    }

    private boolean shouldUpdateHatchLevel(Level pLevel) {
        // Succeeds only when the draw bounded by 6000 is 0, about once in 6000 ticks.
        return pLevel.f_46441_.m_188503_(6000) == 0;
    }
}
