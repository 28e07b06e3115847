package net.peltevo.blocks.scratch;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;

/**
 * A block entity that ticks. Its block hands out getTickerHelper as the ticker; each tick() checks
 * the side itself.
 */
public interface TickableBlockEntity {
    void tick();

    /**
     * Whatever the level, the ticker just calls tick(). A block entity not implementing this
     * interface fails the cast.
     */
    static <T extends BlockEntity> BlockEntityTicker<T> getTickerHelper(Level level) {
        return (tickerLevel, pos, state, blockEntity) -> ((TickableBlockEntity) blockEntity).tick();
    }
}
