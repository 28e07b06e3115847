/*
 * Each server tick counts toward turning back into the closed hive after 3600 ticks, keeping its
 * facing. On every tick it may also spawn a PodInfectorEntity. A spawn needs the neighbour on the
 * facing side to be Blocks.f_50016_ and a one-in-2000 roll. The spawned pod is moved, pushed and
 * given the FROM_THE_SOURCE effect.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.BlightFloodHiveBlockClosed;
import net.peltevo.blocks.BlightFloodHiveBlockOpen;
import net.peltevo.blocks.scratch.TickableBlockEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;

public class BlightFloodHiveBlockOpenEntity extends BlockEntity implements TickableBlockEntity {
    /**
     * Increments on every tick with no player condition, unlike the closed hive's counter.
     */
    private int ticks = 0;
    public BlightFloodHiveBlockOpenEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.BLIGHT_FLOOD_HIVE_BLOCK_OPEN.get(), pos, state);
    }

    @Override
    public void tick() {

        if (f_58857_ == null || f_58857_.m_5776_()) {
            return;
        }

        ticks++;
        // The close check runs before the spawn check, so a pod can still roll on the tick the
        // block is swapped.
        if (ticks == 3600) {

            BlightFloodHiveBlockClosed blightFloodHiveBlockClosed = (BlightFloodHiveBlockClosed) BlockRegistry.BLIGHT_FLOOD_HIVE_BLOCK_CLOSED.get();
            BlockState blockState = blightFloodHiveBlockClosed.m_49966_();

            f_58857_.m_7731_(m_58899_(), blockState.m_61124_(BlightFloodHiveBlockClosed.FACING_VERTICAL, m_58900_().m_61143_(BlightFloodHiveBlockOpen.FACING_VERTICAL)), 3);
        }

        if (canSummonPod(f_58857_)) {
            summonPod();
        }
    }

    /**
     * Checks the neighbour from m_7495_ when facing DOWN and from m_7494_ otherwise. If it is not
     * f_50016_, the method returns false before drawing the random number.
     */
    public boolean canSummonPod(Level level) {

        Direction direction = m_58900_().m_61143_(BlightFloodHiveBlockOpen.FACING_VERTICAL);
        if (direction == Direction.DOWN) {

            BlockPos pos = m_58899_().m_7495_();
            BlockState blockState = level.m_8055_(pos);
            if (blockState.m_60734_() != Blocks.f_50016_) {
                return false;
            }
        } else {

            BlockPos pos = m_58899_().m_7494_();
            BlockState blockState = level.m_8055_(pos);
            if (blockState.m_60734_() != Blocks.f_50016_) {
                return false;
            }
        }
        // Reached only when the neighbour matches, giving a one-in-2000 chance per tick.
        return level.f_46441_.m_188503_(2000) == 0;
    }

    /**
     * Checks for a null level on its own because the method is public and may be called outside
     * tick.
     */
    public void summonPod() {

        if (f_58857_ == null) {
            return;
        }

        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), f_58857_);
        // Places the pod at m_252807_ of the block position and adds it to the level before the
        // facing-based offset and motion are applied.
        podInfectorEntity.m_20219_(f_58858_.m_252807_());
        f_58857_.m_7967_(podInfectorEntity);

        // Facing DOWN gives an offset of 0.5 and a push of 0, so the pod drops straight with
        // vertical motion 0.35. Other facings use no offset and a random sideways push. Example:
        // an m_188583_ draw of 1.2 gives x motion 1.2 × 0.25 × 1.0 = 0.3.
        float verticalOffset = m_58900_().m_61143_(BlightFloodHiveBlockOpen.FACING_VERTICAL) == Direction.DOWN ? 0.5F : 0.0F;
        float horizontalPush = m_58900_().m_61143_(BlightFloodHiveBlockOpen.FACING_VERTICAL) == Direction.DOWN ? 0.0F : 1.0F;

        podInfectorEntity.m_6027_(podInfectorEntity.m_20185_(), podInfectorEntity.m_20186_() - verticalOffset, podInfectorEntity.m_20189_());
        podInfectorEntity.m_5997_(f_58857_.f_46441_.m_188583_() * 0.25D * horizontalPush, 0.35F, f_58857_.f_46441_.m_188583_() * 0.25D * horizontalPush);
        // Lasts 300 ticks at amplifier 0.
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 300, 0));
    }
}
