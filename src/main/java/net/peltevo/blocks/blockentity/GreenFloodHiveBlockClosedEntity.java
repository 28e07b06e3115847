/*
 * Counts ticks only while m_45924_ finds a player within 25 blocks of this closed hive. On the
 * 3600th such tick it replaces the block with the open hive's default state, keeping the current
 * FACING_VERTICAL value. Ticks with no player nearby pause the count but do not reset it.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.GreenFloodHiveBlockClosed;
import net.peltevo.blocks.GreenFloodHiveBlockOpen;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;

public class GreenFloodHiveBlockClosedEntity extends BlockEntity implements TickableBlockEntity {

    /**
     * Never reset and not written to any tag, so the swap can fire only once per entity, on the
     * exact tick the count reaches 3600.
     */
    private int ticks = 0;

    public GreenFloodHiveBlockClosedEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.GREEN_FLOOD_HIVE_BLOCK_CLOSED.get(), pPos, pBlockState);
    }
    @Override
    public void tick() {
        if (f_58857_ == null) return;
        if (f_58857_.m_5776_()) return;
        Player player = this.f_58857_.m_45924_(this.m_58899_().m_123341_(), this.m_58899_().m_123342_(), this.m_58899_().m_123343_(), 25, false); // limit (how many blocks away player must be to hatch)
        if (player != null) {
            this.ticks++;
            if (this.ticks == 60*60) {
                GreenFloodHiveBlockOpen open = (GreenFloodHiveBlockOpen) BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_OPEN.get();
                BlockState openBlock = open.m_49966_();
                // The direction is read from this block's closed state and set on the open state,
                // so the hive keeps facing the same way after the swap.
                f_58857_.m_7731_(this.m_58899_(), openBlock.m_61124_(GreenFloodHiveBlockOpen.FACING_VERTICAL, this.m_58900_().m_61143_(GreenFloodHiveBlockClosed.FACING_VERTICAL)), 3);
            }
        }
    }
}
