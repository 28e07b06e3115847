/*
 * Wires a block entity to a game-event listener that drives a BlightlandSpreader. When an event of
 * type GameEvent.f_223707_ has a LivingEntity source, the listener adds cursors half a block above
 * the event position and raises the stored world score by 500. serverTick advances the same
 * spreader's cursors, and the tag methods save and load its state, so the cursors persist with the
 * block.
 */
package net.peltevo.blocks.blockentity;

import com.google.common.annotations.VisibleForTesting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.BlockPositionSource;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.GameEventListener;
import net.minecraft.world.level.gameevent.PositionSource;
import net.minecraft.world.phys.Vec3;
import net.peltevo.blocks.spread.BlightlandSpreader;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.util.WorldDataUtils;

public class BlightFloodCatalystEntity extends BlockEntity implements GameEventListener.Holder<BlightFloodCatalystEntity.CatalystListener> {

    /**
     * Built once in the constructor from the initial state and position; ticking, saving, loading
     * and event handling all share the spreader inside it.
     */
    private final CatalystListener catalystListener;

    public BlightFloodCatalystEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.BLIGHT_FLOOD_CATALYST.get(), pPos, pBlockState);
        this.catalystListener = new CatalystListener(pBlockState, new BlockPositionSource(pPos));
    }

    public static void serverTick(Level pLevel, BlockPos pPos,
                                  BlockState pState, BlightFloodCatalystEntity blightFloodCatalystEntity) {
        // Reaches the spreader through getBlightlandSpreader, which is the same instance the tag
        // methods use, and passes true as the final updateCursors argument.
        blightFloodCatalystEntity.catalystListener.getBlightlandSpreader().updateCursors(pLevel, pPos, pLevel.m_213780_(), true);

    }

    public void m_142466_(CompoundTag pTag) {

        // Hands the tag to the spreader held by the listener, so loaded cursors are the ones
        // serverTick later advances.
        this.catalystListener.blightlandSpreader.load(pTag);
    }

    protected void m_183515_(CompoundTag pTag) {

        this.catalystListener.blightlandSpreader.save(pTag);
        super.m_183515_(pTag);
    }

    public CatalystListener m_280052_() {

        return this.catalystListener;
    }

    public static class CatalystListener implements GameEventListener {
        public static final int PULSE_TICKS = 8;
        /**
         * Package-private so the outer class can read and write it directly in its tag methods.
         */
        final BlightlandSpreader blightlandSpreader;
        private final BlockState blockState;
        private final PositionSource positionSource;

        public CatalystListener(BlockState pBlockState, PositionSource pPositionSource) {
            this.blockState = pBlockState;
            this.positionSource = pPositionSource;
            this.blightlandSpreader = BlightlandSpreader.createLevelSpreader();
        }

        public PositionSource m_142460_() {
            return this.positionSource;
        }

        public int m_142078_() {
            return 12;
        }

        public DeliveryMode m_247514_() {
            return DeliveryMode.BY_DISTANCE;
        }

        /**
         * Returns true for every f_223707_ event with a LivingEntity source, even when no cursors
         * are added, and false otherwise. Example: if m_217046_ is false, m_213860_ gives 5 and
         * m_6149_ is true, then 5 cursors are added and the score rises by 500. If m_217046_ is
         * true, nothing changes but the result is still true.
         */
        public boolean m_214068_(ServerLevel pLevel, GameEvent pGameEvent, GameEvent.Context pContext, Vec3 pPos) {

            if (pGameEvent == GameEvent.f_223707_) {

                Entity sourceEntity = pContext.f_223711_();
                if (sourceEntity instanceof LivingEntity livingEntity) {

                    if (!livingEntity.m_217046_()) {

                        int count = livingEntity.m_213860_();

                        if (livingEntity.m_6149_() && count > 0) {

                            // Shifts the event position up by 0.5 before converting it to a block
                            // position, then adds one cursor per counted unit.
                            blightlandSpreader.addCursors(BlockPos.m_274446_(pPos.m_231075_(Direction.UP, 0.5D)), count);
                            // Reads the score and writes it back plus 500, so each qualifying
                            // event adds 500 no matter how large count is.
                            WorldDataUtils.getWorldDataRegistry(pLevel).setScore(WorldDataUtils.getWorldDataRegistry(pLevel).getScore() + 500);
                        }

                        // Runs whenever the m_217046_ check passed, even if count was 0 or m_6149_
                        // was false.
                        livingEntity.m_217045_();
                    }

                    return true;
                }
            }

            return false;
        }

        @VisibleForTesting
        public BlightlandSpreader getBlightlandSpreader() {

            return this.blightlandSpreader;
        }
    }

}
