package net.peltevo.blocks.spread;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.BlightFloodVein;

/**
 * What a block does when a charge cursor of a BlightlandSpreader stands on it. Blocks that do not
 * implement it get DEFAULT.
 */
public interface BlightlandBehaviour {
    /**
     * Spends nothing; the charge is halved when the decay draw comes out 0.
     */
    BlightlandBehaviour DEFAULT = (pChargeCursor, pLevel, pPos, pRandom, pSpreader, pUseCharge) ->
            pRandom.m_188503_(pSpreader.chargeDecayRate()) == 0 ? Mth.m_14143_((float) pChargeCursor.getCharge() * 0.5F) : pChargeCursor.getCharge();

    /**
     * Returns the cursor's new charge; pPos is the position of the spreader's owner (the catalyst).
     */
    int attemptUseCharge(BlightlandSpreader.ChargeCursor pChargeCursor, LevelAccessor pLevel, BlockPos pPos, RandomSource pRandom, BlightlandSpreader pSpreader, boolean pUseCharge);

    /**
     * Called once when a cursor's charge runs out on this block.
     */
    default void onDischarged(LevelAccessor pLevel, BlockState pState, BlockPos pPos, RandomSource pRandom) {
    }

    /**
     * Grows vein faces at pPos: more faces on a vein already there, or a new vein in air or water
     * on the faces (all six when pDirections is null) that touch a replaceable block. True when
     * anything was placed.
     */
    default boolean attemptSpreadVein(LevelAccessor pLevel, BlockPos pPos, BlockState pState, @Nullable Collection<Direction> pDirections, boolean pMarkForPostprocessing) {
        // A vein already here only grows more faces in its own space, and pDirections does not
        // apply to it.
        if (pState.m_60734_() instanceof BlightFloodVein vein) {
            return vein.getSameSpaceSpreader().m_221657_(pState, pLevel, pPos, pMarkForPostprocessing) > 0L;
        }
        // Anything other than air or water prevents a new vein.
        if (!pState.m_60795_() && !pState.m_60713_(Blocks.f_49990_)) {
            return false;
        }
        // A null pDirections means all six faces are tried.
        Collection<Direction> directions = pDirections == null ? List.of(Direction.values()) : pDirections;
        // Only faces whose neighbour is in BLIGHTLAND_REPLACEABLE are kept. An empty list still
        // goes to regrow.
        return BlightFloodVein.regrow(pLevel, pPos, pState, directions.stream()
                .filter(direction -> pLevel.m_8055_(pPos.m_121945_(direction)).m_204336_(BlightlandBlockTags.BLIGHTLAND_REPLACEABLE))
                .toList());
    }
}
