/*
 * Runs each tick on the open hive, with no player check. After 3600 ticks it turns back into the
 * closed hive with the same FACING_VERTICAL. On any tick where the cell on its open side holds
 * Blocks.f_50016_, it also has a 1 in 2000 chance to spawn a PodInfectorEntity. tick calls
 * canSummonPod and then summonPod, which adds the pod to the level, shifts it, pushes it and
 * applies FROM_THE_SOURCE.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.GreenFloodHiveBlockClosed;
import net.peltevo.blocks.GreenFloodHiveBlockOpen;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;

public class GreenFloodHiveBlockOpenEntity extends BlockEntity implements TickableBlockEntity {


    /**
     * Counts every tick, unlike the closed hive's counter. It is never reset, so the swap is tied
     * to the exact value 3600.
     */
    private int ticks = 0;

    public GreenFloodHiveBlockOpenEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.GREEN_FLOOD_HIVE_BLOCK_OPEN.get(), pPos, pBlockState);
    }
    @Override
    public void tick() {
        if (f_58857_ == null) return;
        if (f_58857_.m_5776_()) return;

        this.ticks++;
        if (this.ticks == 60*60) {
            GreenFloodHiveBlockClosed greenFloodHiveBlockClosed = (GreenFloodHiveBlockClosed) BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_CLOSED.get();
            BlockState closedBlock = greenFloodHiveBlockClosed.m_49966_();
            f_58857_.m_7731_(this.m_58899_(), closedBlock.m_61124_(GreenFloodHiveBlockClosed.FACING_VERTICAL, this.m_58900_().m_61143_(GreenFloodHiveBlockOpen.FACING_VERTICAL)), 3);
        }
        // This roll is made on every tick, including the tick of the swap above, because there is
        // no return after the replacement.
        if (this.canSummonPod(this.f_58857_)) {
            this.summonPod();
        }
    }

    public boolean canSummonPod(Level level) {
        // Only DOWN checks the cell below. Every other FACING_VERTICAL value checks the cell
        // above.
        Direction direction = this.m_58900_().m_61143_(GreenFloodHiveBlockOpen.FACING_VERTICAL);
        if (direction == Direction.DOWN) {
            BlockPos pos = this.m_58899_().m_7495_();
            BlockState state = level.m_8055_(pos);
            if (!(state.m_60734_() == Blocks.f_50016_)) return false;
        } else {
            BlockPos pos = this.m_58899_().m_7494_();
            BlockState state = level.m_8055_(pos);
            if (!(state.m_60734_() == Blocks.f_50016_)) return false;
        }
        // The roll is made only once the neighbour check has passed. Exactly one of the 2000
        // possible results passes, so a clear hive spawns about one pod per 2000 ticks on average.
        return level.f_46441_.m_188503_(2000) == 0;
    }

    public void summonPod() {
        if (this.f_58857_ == null) return;
        PodInfectorEntity podInfector = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), this.f_58857_);
        podInfector.m_20219_(this.f_58858_.m_252807_());
        this.f_58857_.m_7967_(podInfector);
        float yOffset = this.m_58900_().m_61143_(GreenFloodHiveBlockOpen.FACING_VERTICAL) == Direction.DOWN ? 0.5f : 0f; // downward hives drop the pod half a block lower
        float sidewaysFactor = this.m_58900_().m_61143_(GreenFloodHiveBlockOpen.FACING_VERTICAL) == Direction.DOWN ? 0f : 1.0f; // no sideways push for downward hives
        // The pod has already been added to the level, so it is moved in place. For example, a pod
        // at y 70.5 under a DOWN hive ends at 70.0, while other directions leave y unchanged.
        podInfector.m_6027_(podInfector.m_20185_(), podInfector.m_20186_() - yOffset, podInfector.m_20189_());
        // Each horizontal component is 0.25 times its own draw from m_188583_, times
        // sidewaysFactor. A draw of 1.2 gives 0.3. A DOWN hive gets 0 on both axes, so only the
        // 0.35 upward part remains.
        podInfector.m_5997_(0.25D * this.f_58857_.f_46441_.m_188583_() * sidewaysFactor, 0.35f, 0.25D * this.f_58857_.f_46441_.m_188583_() * sidewaysFactor);
        // The duration is 5 * 60 = 300 ticks, with amplifier 0.
        podInfector.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 5 * 60, 0));
    }
}
