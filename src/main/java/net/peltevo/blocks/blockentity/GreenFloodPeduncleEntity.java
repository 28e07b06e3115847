/*
 * Each tick, shouldUpdateHatchLevel gives a 1 in 6000 chance to raise this block's FLOWER_COUNT by
 * one. The new state is written back with flag 2 and no counter is kept, so progress lives only in
 * the block state.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.GreenFloodPeduncle;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;

public class GreenFloodPeduncleEntity extends BlockEntity implements TickableBlockEntity {

    // grows the hatch level up to 4
    public GreenFloodPeduncleEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.GREEN_FLOOD_PEDUNCLE.get(), pPos, pBlockState);
    }

    @Override
    public void tick() {

        if (f_58857_ == null) return;
        if (f_58857_.m_5776_()) return;

        if (this.shouldUpdateHatchLevel(f_58857_)) {
            int curr_hatch_level = this.m_58900_().m_61143_(GreenFloodPeduncle.FLOWER_COUNT);
            // Once the value is 4 or more, the roll still happens but the state is left as it is.
            if (curr_hatch_level < 4) {
                f_58857_.m_7731_(this.m_58899_(), this.m_58900_().m_61124_(GreenFloodPeduncle.FLOWER_COUNT, curr_hatch_level+1), 2);
            }
        }
    }

    /* i should update my hatch level! */
    private boolean shouldUpdateHatchLevel(Level pLevel) {
        // Exactly one of the 6000 possible results passes. Each step therefore takes about 6000
        // ticks on average, and four steps take about 24000.
        return pLevel.f_46441_.m_188503_(6000) == 0;
    }
}
