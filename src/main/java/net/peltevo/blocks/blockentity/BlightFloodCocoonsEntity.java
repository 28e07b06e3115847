/*
 * On the server, a rare random roll raises the cocoon count one step at a time up to 4, and the
 * next successful roll after that replaces the block with the default FLOOD_BIG_EGG state.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.BlightFloodCocoons;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;

public class BlightFloodCocoonsEntity extends BlockEntity implements TickableBlockEntity {

    public BlightFloodCocoonsEntity(BlockPos pos, BlockState state) {

        super(BlockEntityRegistry.BLIGHT_FLOOD_COCOONS.get(), pos, state);
    }

    public void tick() {

        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }

        if (shouldUpdateHatchLevel(f_58857_)) {

            int i = m_58900_().m_61143_(BlightFloodCocoons.COCOON_COUNT);
            // Counts 0 to 3 step up by one. At 4, the next success swaps the block, so starting
            // from 0 takes five successes.
            if (i < 4) {

                f_58857_.m_7731_(m_58899_(), m_58900_().m_61124_(BlightFloodCocoons.COCOON_COUNT, Integer.valueOf(i + 1)), 2);

            } else {

                f_58857_.m_7731_(m_58899_(), BlockRegistry.FLOOD_BIG_EGG.get().m_49966_(), 3);
            }
        }
    }

    private boolean shouldUpdateHatchLevel(Level pLevel) {
        // Succeeds only when the draw bounded by 7000 is 0, about once in 7000 ticks.
        return pLevel.f_46441_.m_188503_(7000) == 0;
    }
}
