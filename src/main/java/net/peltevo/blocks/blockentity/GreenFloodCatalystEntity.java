/*
 * Connects a green catalyst block to a BlightlandSpreader. The nested CatalystListener owns the
 * spreader and is this block entity's game event listener, adding cursors when a qualifying living
 * entity's event reaches it. serverTick advances those cursors. The load and save overrides keep
 * the spreader's data in the block's tag. The listener is built in the constructor from the
 * block's position, so the spreader lives as long as this block entity.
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

public class GreenFloodCatalystEntity extends BlockEntity implements GameEventListener.Holder<GreenFloodCatalystEntity.CatalystListener> {
    private final GreenFloodCatalystEntity.CatalystListener catalystListener;

    public GreenFloodCatalystEntity(BlockPos pPos, BlockState pBlockState) {
        // Its own type: the green catalyst block hands its ticker only to this type.
        super(BlockEntityRegistry.GREEN_FLOOD_CATALYST.get(), pPos, pBlockState);
        this.catalystListener = new GreenFloodCatalystEntity.CatalystListener(
                pBlockState, new BlockPositionSource(pPos));
    }

    /**
     * Passes this block's position, the level's m_213780_() source and true to updateCursors.
     * Cursors added by the listener advance only through these calls.
     */
    public static void serverTick(Level pLevel, BlockPos pPos, BlockState pState, GreenFloodCatalystEntity greenFloodCatalystEntity) {
        greenFloodCatalystEntity.catalystListener
                .getBlightlandSpreader()
                .updateCursors(pLevel, pPos, pLevel.m_213780_(), true);
    }

    /**
     * Reads only the spreader's data from pTag, nothing else.
     */
    @Override
    public void m_142466_(CompoundTag pTag) {
        this.catalystListener.blightlandSpreader.load(pTag);
    }

    /**
     * Writes the spreader's data first, then calls the superclass save on the same tag.
     */
    @Override
    protected void m_183515_(CompoundTag pTag) {
        this.catalystListener.blightlandSpreader.save(pTag);
        super.m_183515_(pTag);
    }

    @Override
    public GreenFloodCatalystEntity.CatalystListener m_280052_() {
        return this.catalystListener;
    }

    public static class CatalystListener implements GameEventListener {
        public static final int PULSE_TICKS = 8;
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
            // A fixed 12, independent of the block state and position the listener holds.
            return 12;
        }

        public DeliveryMode m_247514_() {
            return DeliveryMode.BY_DISTANCE;
        }

        /**
         * Handles only GameEvent.f_223707_ whose context entity is a LivingEntity. It returns true
         * for any such entity, including one already flagged by m_217046_, and false for every
         * other event or source.
         */
        public boolean m_214068_(ServerLevel pLevel, GameEvent pGameEvent, GameEvent.Context pContext, Vec3 pPos) {
            if (pGameEvent == GameEvent.f_223707_) {
                Entity entity = pContext.f_223711_();
                if (entity instanceof LivingEntity) {
                    LivingEntity livingentity = (LivingEntity)entity;
                    // Guard so each entity feeds the spreader at most once; m_217045_ below sets the flag
                    // whether or not cursors were added.
                    if (!livingentity.m_217046_()) {
                        int i = livingentity.m_213860_();
                        // Cursors are added only when m_6149_ is true and the count i from
                        // m_213860_ is positive. They are placed at pPos offset 0.5 along
                        // Direction.UP, with i as the count.
                        if (livingentity.m_6149_() && i > 0) {
                            this.blightlandSpreader
                                    .addCursors(BlockPos.m_274446_(pPos.m_231075_(Direction.UP, 0.5D)), i);
                        }
                        livingentity.m_217045_();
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
