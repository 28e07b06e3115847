/*
 * Grows a green cocoon cluster on the server. On each tick, a chance that f_46441_.m_188503_(7000)
 * returns 0 raises COCOON_COUNT by one. Once the count has reached 4, the next success replaces
 * the block with the default state of GREEN_FLOOD_BIG_EGG.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.GreenFloodCocoons;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;

public class GreenFloodCocoonsEntity extends BlockEntity implements TickableBlockEntity {
    public GreenFloodCocoonsEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.GREEN_FLOOD_COCOONS.get(), pos, state);
    }
    @Override
    public void tick() {
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            if (this.shouldUpdateHatchLevel(this.f_58857_)) {
                int i = this.m_58900_().m_61143_(GreenFloodCocoons.COCOON_COUNT);
                // Counts below 4 step up by one with flag 2. At 4 the block is swapped using flag
                // 3, so a cluster at 4 still needs one more successful draw before it turns into
                // the egg.
                if (i < 4) {
                    this.f_58857_
                            .m_7731_(m_58899_(), this.m_58900_().m_61124_(GreenFloodCocoons.COCOON_COUNT, i + 1), 2);
                } else {
                    this.f_58857_.m_7731_(m_58899_(), BlockRegistry.GREEN_FLOOD_BIG_EGG.get().m_49966_(), 3);
                }
            }
        }
    }

    private boolean shouldUpdateHatchLevel(Level pLevel) {
        return pLevel.f_46441_.m_188503_(7000) == 0;
    }
}
