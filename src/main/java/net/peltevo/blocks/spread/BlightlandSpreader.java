package net.peltevo.blocks.spread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.BlightFloodVein;

/**
 * Charge cursors fed by a catalyst. Each update a cursor lets the block under it use its charge
 * (a vein turns the block it covers into flood rock), then steps to a neighbouring spot where a
 * vein stands or could grow, until its charge runs out.
 */
public class BlightlandSpreader {
    /**
     * The cursor list is capped at 32. Extra cursors from addCursors or from a save are dropped,
     * not merged.
     */
    public static final int MAX_CURSORS = 32;
    /**
     * This caps a single cursor's charge and is applied when adding, loading and merging.
     */
    public static final int MAX_CHARGE = 1000;
    // Cursors never step further than this from the catalyst, counted on each axis.
    public static final int MAX_CURSOR_DISTANCE = 24;
    /**
     * This is the key under which save writes the cursor list and load reads it.
     */
    private static final String CURSORS_TAG = "blightland_cursors";

    private final boolean isWorldGeneration;
    private final TagKey<Block> replaceableBlocks;
    private final int chargeDecayRate;
    /**
     * updateCursors and load build a new list and swap it in.
     */
    private List<ChargeCursor> cursors = new ArrayList<>();

    /**
     * pChargeDecayRate must be positive, because DEFAULT draws a bounded random int from it and a
     * bound of zero or less throws.
     */
    public BlightlandSpreader(boolean pIsWorldGeneration, TagKey<Block> pReplaceableBlocks, int pChargeDecayRate) {
        this.isWorldGeneration = pIsWorldGeneration;
        this.replaceableBlocks = pReplaceableBlocks;
        this.chargeDecayRate = pChargeDecayRate;
    }

    /**
     * The spreader a catalyst in a running level uses.
     */
    public static BlightlandSpreader createLevelSpreader() {
        // A level spreader halves an idle charge on about one update in ten.
        return new BlightlandSpreader(false, BlightlandBlockTags.BLIGHTLAND_REPLACEABLE, 10);
    }

    public TagKey<Block> replaceableBlocks() {
        return this.replaceableBlocks;
    }

    /**
     * A cursor's charge is halved on one draw in this many when it could not spend it.
     */
    public int chargeDecayRate() {
        return this.chargeDecayRate;
    }

    public boolean isWorldGeneration() {
        return this.isWorldGeneration;
    }

    /**
     * Charges beyond MAX_CHARGE are cut; a cursor past MAX_CURSORS is dropped.
     */
    public void addCursors(BlockPos pPos, int pCharge) {
        // When the list is full, the new cursor and its charge are lost silently.
        if (this.cursors.size() < MAX_CURSORS) {
            // A zero or negative charge is still added, and updateCursors drops it after its next
            // run.
            this.cursors.add(new ChargeCursor(pPos, Math.min(pCharge, MAX_CHARGE)));
        }
    }

    /**
     * Runs every cursor once, then merges cursors standing on the same block (their charges add
     * up). pPos is the catalyst's position.
     */
    public void updateCursors(LevelAccessor pLevel, BlockPos pPos, RandomSource pRandom, boolean pShouldConvertBlocks) {
        if (this.cursors.isEmpty()) {
            return;
        }
        // merged maps each block to the first surviving cursor on it. kept preserves update order
        // for the next round.
        Map<BlockPos, ChargeCursor> merged = new HashMap<>();
        List<ChargeCursor> kept = new ArrayList<>();
        for (ChargeCursor cursor : this.cursors) {
            cursor.update(pLevel, pPos, pRandom, this, pShouldConvertBlocks);
            // Spent cursors and out-of-range cursors are dropped here.
            if (cursor.charge <= 0) {
                continue;
            }
            // Cursors have already moved in update, so merging uses their new positions.
            ChargeCursor other = merged.get(cursor.pos);
            if (other == null) {
                merged.put(cursor.pos, cursor);
                kept.add(cursor);
            } else {
                // For example, 700 and 500 on one block become one cursor of 1000, and the other
                // 200 is lost.
                other.charge = Math.min(other.charge + cursor.charge, MAX_CHARGE);
            }
        }
        // Absorbed cursors exist only in the old list and disappear with it.
        this.cursors = kept;
    }

    /**
     * Only each cursor's pos and charge are written. isWorldGeneration, the tag and the decay rate
     * must come from the constructor again.
     */
    public void save(CompoundTag pTag) {
        ListTag list = new ListTag();
        for (ChargeCursor cursor : this.cursors) {
            CompoundTag cursorTag = new CompoundTag();
            cursorTag.m_128365_("pos", NbtUtils.m_129224_(cursor.pos));
            cursorTag.m_128405_("charge", cursor.charge);
            list.add(cursorTag);
        }
        pTag.m_128365_(CURSORS_TAG, list);
    }

    /**
     * Replaces the cursors with the saved ones; a tag without them leaves none.
     */
    public void load(CompoundTag pTag) {
        this.cursors = new ArrayList<>();
        // 10 is the compound tag type. A missing key or a list of another type reads as empty.
        ListTag list = pTag.m_128437_(CURSORS_TAG, 10);
        // At most MAX_CURSORS entries are read, and later ones are skipped.
        for (int i = 0; i < list.size() && this.cursors.size() < MAX_CURSORS; i++) {
            CompoundTag cursorTag = list.m_128728_(i);
            // A missing charge reads as 0 and a missing pos reads as 0, 0, 0. Charges are capped
            // again on load.
            this.cursors.add(new ChargeCursor(NbtUtils.m_129239_(cursorTag.m_128469_("pos")), Math.min(cursorTag.m_128451_("charge"), MAX_CHARGE)));
        }
    }

    /**
     * One travelling charge. charge is package-visible so the spreader can merge and drop cursors.
     */
    public static class ChargeCursor {
        // The 26 blocks around a cursor, the ones it may step to.
        private static final List<BlockPos> NEIGHBOURS = new ArrayList<>();
        static {
            // These are 26 offsets, the 3x3x3 cube minus its centre, so diagonal steps are
            // allowed.
            for (int x = -1; x <= 1; x++)
                for (int y = -1; y <= 1; y++)
                    for (int z = -1; z <= 1; z++)
                        if (x != 0 || y != 0 || z != 0) NEIGHBOURS.add(new BlockPos(x, y, z));
        }

        private BlockPos pos;
        int charge;

        public ChargeCursor(BlockPos pPos, int pCharge) {
            this.pos = pPos;
            this.charge = pCharge;
        }

        public BlockPos getPos() {
            return this.pos;
        }

        public int getCharge() {
            return this.charge;
        }

        /**
         * Blocks that do not implement BlightlandBehaviour get DEFAULT.
         */
        private static BlightlandBehaviour getBlockBehaviour(BlockState pState) {
            return pState.m_60734_() instanceof BlightlandBehaviour behaviour ? behaviour : BlightlandBehaviour.DEFAULT;
        }

        /**
         * A cursor that strayed too far, or stands in an unloaded chunk, loses its charge.
         */
        void update(LevelAccessor pLevel, BlockPos pPos, RandomSource pRandom, BlightlandSpreader pSpreader, boolean pShouldConvertBlocks) {
            // Both checks run before anything reads the block at the cursor's position. This path
            // skips onDischarged.
            if (!pLevel.m_46749_(this.pos) || !isInRange(this.pos, pPos)) {
                this.charge = 0;
                return;
            }
            BlockState state = pLevel.m_8055_(this.pos);
            BlightlandBehaviour behaviour = getBlockBehaviour(state);
            // When pShouldConvertBlocks is false, no vein grows. A world-generation spreader marks
            // new veins for postprocessing.
            if (pShouldConvertBlocks && behaviour.attemptSpreadVein(pLevel, this.pos, state, null, pSpreader.isWorldGeneration())) {
                // A vein grew here, so the vein's own behaviour spends the charge.
                state = pLevel.m_8055_(this.pos);
                behaviour = getBlockBehaviour(state);
            }
            // pPos is the catalyst's position, not the cursor's, as BlightlandBehaviour expects.
            this.charge = behaviour.attemptUseCharge(this, pLevel, pPos, pRandom, pSpreader, pShouldConvertBlocks);
            if (this.charge <= 0) {
                // The state is read again, since attemptUseCharge may have changed the block.
                behaviour.onDischarged(pLevel, pLevel.m_8055_(this.pos), this.pos, pRandom);
                return;
            }
            // Only a cursor with charge left moves. With no valid neighbour, the cursor stays put
            // for the next update.
            BlockPos next = getValidMovementPos(pLevel, this.pos, pPos, pRandom);
            if (next != null) {
                this.pos = next;
            }
        }

        /**
         * The range is a cube, not a sphere. An offset of (24, -24, 24) is in range, but (25, 0,
         * 0) is not.
         */
        private static boolean isInRange(BlockPos pPos, BlockPos pOrigin) {
            return Math.abs(pPos.m_123341_() - pOrigin.m_123341_()) <= MAX_CURSOR_DISTANCE
                    && Math.abs(pPos.m_123342_() - pOrigin.m_123342_()) <= MAX_CURSOR_DISTANCE
                    && Math.abs(pPos.m_123343_() - pOrigin.m_123343_()) <= MAX_CURSOR_DISTANCE;
        }

        /**
         * The neighbours are tried from a random one onwards; the first vein with a face on a
         * replaceable block, or the first air or water touching a replaceable block, is taken.
         */
        @Nullable
        private static BlockPos getValidMovementPos(LevelAccessor pLevel, BlockPos pPos, BlockPos pOrigin, RandomSource pRandom) {
            // The start index is the only random part. After it the NEIGHBOURS order is fixed, so
            // the first matching offset after the start wins.
            int start = pRandom.m_188503_(NEIGHBOURS.size());
            for (int i = 0; i < NEIGHBOURS.size(); i++) {
                BlockPos offset = NEIGHBOURS.get((start + i) % NEIGHBOURS.size());
                BlockPos candidate = pPos.m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_());
                // Skipping these means a step never lands where the next update would zero the
                // charge.
                if (!isInRange(candidate, pOrigin) || !pLevel.m_46749_(candidate)) {
                    continue;
                }
                BlockState state = pLevel.m_8055_(candidate);
                // A candidate passes if either test holds, so a vein gets no priority over air or
                // water that comes earlier in the order.
                if (BlightFloodVein.hasSubstrateAccess(pLevel, state, candidate)) {
                    return candidate;
                }
                if ((state.m_60795_() || state.m_60713_(Blocks.f_49990_)) && touchesReplaceable(pLevel, candidate)) {
                    return candidate;
                }
            }
            return null;
        }

        /**
         * Only the six faces are checked, not the diagonals the cursor may step along.
         */
        private static boolean touchesReplaceable(LevelAccessor pLevel, BlockPos pPos) {
            for (Direction direction : Direction.values()) {
                if (pLevel.m_8055_(pPos.m_121945_(direction)).m_204336_(BlightlandBlockTags.BLIGHTLAND_REPLACEABLE)) {
                    return true;
                }
            }
            return false;
        }
    }
}
