/*
 * Counts ticks only while a player is within 25 blocks of the hive. When the count reaches 3600,
 * it swaps the block for the open hive and keeps the current FACING_VERTICAL value.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.BlightFloodHiveBlockClosed;
import net.peltevo.blocks.BlightFloodHiveBlockOpen;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;

public class BlightFloodHiveBlockClosedEntity extends BlockEntity implements TickableBlockEntity {
    /**
     * Never reset when the player leaves, so time spent near the hive adds up across separate
     * visits.
     */
    private int ticks = 0;
    public BlightFloodHiveBlockClosedEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.BLIGHT_FLOOD_HIVE_BLOCK_CLOSED.get(), pos, state);
    }

    @Override
    public void tick() {

        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }

        Player nearestPlayer = f_58857_.m_45924_(m_58899_().m_123341_(), m_58899_().m_123342_(), m_58899_().m_123343_(), 25.0, false);
        if (nearestPlayer != null) {

            ticks++;
            // Uses exact equality, so the swap fires only on the tick the count hits 3600.
            if (ticks == 3600) {

                BlightFloodHiveBlockOpen blightFloodHiveBlockOpen = (BlightFloodHiveBlockOpen) BlockRegistry.BLIGHT_FLOOD_HIVE_BLOCK_OPEN.get();
                BlockState blockState = blightFloodHiveBlockOpen.m_49966_();

                // Copies FACING_VERTICAL from the closed state so the open hive keeps facing the
                // same way.
                f_58857_.m_7731_(m_58899_(), blockState.m_61124_(BlightFloodHiveBlockOpen.FACING_VERTICAL, m_58900_().m_61143_(BlightFloodHiveBlockClosed.FACING_VERTICAL)), 3);
            }
        }
    }
}
