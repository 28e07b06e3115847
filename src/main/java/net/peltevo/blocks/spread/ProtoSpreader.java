/*
 * Spreads an infection through the blocks around a position, using the level, its random source
 * and the server config as its only shared state. blightlandSpread walks a cube of cells around
 * the centre, calls spreadBlightlands on each cell that passes a distance test and, on a rare
 * random roll, picks a structure with getStructure and passes it to trySpawnStructure.
 * spreadBlightlands checks the six neighbours of that cell. Neighbours passing m_60795_ go to
 * placeAbovePlaceable, which may grow a keyed block into them. Other neighbours that pass the
 * config lists go to placeCounterpart, which swaps in a counterpart block or converts a pointed
 * dripstone column through unionSearch.
 */
package net.peltevo.blocks.spread;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.peltevo.blocks.PointedPureFloodDripstone;
import net.peltevo.blocks.scratch.BiomeCounterpart;
import net.peltevo.blocks.scratch.BiomeInfectionType;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.impl.DoubleInteger;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.structures.BakedStructures;
import net.peltevo.structures.StructureGenerator;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.DirectionUtils;
import net.peltevo.util.MathReferences;
import net.peltevo.util.WorldDataUtils;

public interface ProtoSpreader {

    /**
     * Each of d, e and f runs from 0 to 2*range inclusive and is shifted back by (int) range, so
     * range 2.0 gives offsets -2 to 2 on each axis, 125 cells in all. The structure roll is made
     * once per visited cell, not once per call.
     */
    default void blightlandSpread(Level level, double range, BlockPos blockPos, boolean canSpawnStructures) {
        for (int d = 0; d <= 2*range; d++) {
            for (int e = 0; e <= 2*range; e++) {
                for (int f = 0; f <= 2*range; f++) {
                    double value = MathReferences.rootManhattan(d, e, f, range);
                    // Skips only the single cell where d, e and f all equal 2; every other cell
                    // goes on to the distance test.
                    if ((Math.abs(d) != 2) || Math.abs(e) != 2 || Math.abs(f) != 2) {
                        // Keeps a cell only if its rootManhattan value is below range + 0.5, which
                        // trims the corners of the cube.
                        if (value < range + 0.5) {
                            BlockPos surroundingPos = blockPos.m_7918_(d - (int) range, e - (int) range, f - (int) range);
                            BlockState surroundingState = level.m_8055_(surroundingPos);

                            spreadBlightlands(level, surroundingState, surroundingPos);

                            if (canSpawnStructures && level.m_213780_().m_188503_(800) == 0) {
                                BakedStructures bakedStructure = this.getStructure(level);
                                // getStructure returns null only when level.m_5776_() is true, so
                                // in that case the spread stops here with an exception.
                                if (bakedStructure == null) throw new NullPointerException();
                                this.trySpawnStructure(level, surroundingPos, bakedStructure);
                            }
                        }
                    }
                }
            }
        }
    }

    @Nullable
    default BakedStructures getStructure(Level level) {
        // Returns null on this branch; trySpawnStructure checks the same condition and returns
        // early.
        if (level.m_5776_()) return null;
        // Checks structures in the enum's declared order, so an earlier entry that is enabled in
        // the config and wins its roll shadows later ones. An entry is picked when a random draw
        // with its getProbability() as bound comes out as zero.
        for (BakedStructures structure : BakedStructures.values()) {
            if (DawnOfTheFloodConfig.SERVER.dynamicFloodBiomeStructures.get().contains(structure.getStructure()) && level.m_213780_().m_188503_(structure.getProbability()) == 0) {
                return structure;
            }
        }
        // Fallback when no enabled structure wins its roll, including when the config list is
        // empty.
        return BakedStructures.SMALL_FLOOD_TREE;
    }

    default void trySpawnStructure(Level level, BlockPos pos, BakedStructures structure) {
        if (level.m_5776_()) return;
        BlockState above = level.m_8055_(pos.m_7494_());
        // Only places a structure when the block directly above the target position passes
        // m_60795_.
        if (!above.m_60795_()) return;

        // Derives the footprint size passed to canSmartGenerate from the X and Z scales, e.g. 10 +
        // 10 = 20, and 20 / 0.85 = 23.5, truncated to 23.
        int i = structure.getScaleX() + structure.getScaleZ();
        i = (int) ((float) i / 0.85F);
        i *= 1 + level.m_213780_().m_188503_(1);

        if (!StructureGenerator.canSmartGenerate(pos.m_123341_(), pos.m_123343_(), i)) return;

        // The score is added only after canGenerate succeeds and before the structure is forced
        // into the world.
        if (StructureGenerator.canGenerate((ServerLevel) level, pos, structure)) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) level);
            // Takes the option's configured value from the config file.
            int score = DawnOfTheFloodConfig.SERVER.wavePointsAddedPerStructure.get();
            int dividend = structure.getScaleX() + structure.getScaleY() + structure.getScaleZ();
            // Divides the configured points by the mean of the three scales, using integer
            // division. For example, 90 points with scales 9, 6 and 9 gives 24 / 3 = 8, and 90 / 8
            // = 11.
            score /= (dividend / 3);
            worldDataUtils.setScore(worldDataUtils.getScore() + score);

            StructureGenerator.forceStructureSpawn((ServerLevel) level, pos, structure, false);
        }

    }

    /**
     * pPos is the cell being spread from and pState is its block state. Each of the six neighbours
     * is tried separately, so one call can change several neighbours.
     */
    default void spreadBlightlands(Level pLevel, BlockState pState, BlockPos pPos) {
        if (pLevel.m_5776_()) return;

        Direction[] directions = Direction.values();
        for (Direction direction : directions) {
            BlockPos targetPos = pPos.m_121945_(direction);
            BlockState targetState = pLevel.m_8055_(targetPos);
            if (targetState.m_60795_()) {
                // The block that can grow into the neighbour is looked up from the source cell's
                // block and the direction of the neighbour.
                placeAbovePlaceable(pLevel, pState, pPos, direction, targetState, targetPos);
            } else if (pLevel.m_213780_().m_188503_(15) == 0) {
                // The neighbour must be a solid block or one of the exception blocks
                if ((targetState.m_60804_(pLevel, pPos) || isExceptionBlock(targetState.m_60734_()))
                        // and be infectable through the config lists or the replaceable tag
                        && canCfgBlocksBeInfected(targetState) && (
                        isModdedConfigBlock(targetState) ||
                                DawnOfTheFloodConfig.SERVER.blocksInfected.get().contains(BlockUtils.getModdedLocation(targetState.m_60734_())) ||
                                targetState.m_204336_(BlightlandBlockTags.BLIGHTLAND_REPLACEABLE)
                ) &&
                        // and must not already be a blightlands block
                        !BlockRegistry.BLIGHTLANDS_BLOCKS.contains(targetState.m_60734_())) {
                    // Only about one non-m_60795_ neighbour in fifteen reaches these list checks.
                    // The deny list in canCfgBlocksBeInfected is checked before either allow
                    // route.
                    placeCounterpart(pLevel, pPos, targetState, targetPos, direction);
                }
            }
        }
    }

    // List of exceptions blocks because they aren't solid yet should still be infected
    default List<Block> exceptionsList() {
        return List.of(Blocks.f_152588_, Blocks.f_152538_, Blocks.f_152539_, Blocks.f_50125_);
    }

    /**
     * Matches by Block, so any state of a listed block counts as an exception.
     */
    default boolean isExceptionBlock(Block block) {
        List<Block> exceptionsBlockList = this.exceptionsList();
        return exceptionsBlockList.contains(block);
    }

    /**
     * Only the first two colon-separated parts of each config entry are compared, and entries
     * without a colon never match. Returns on the first matching entry, so duplicate entries make
     * no difference.
     */
    default boolean isModdedConfigBlock(BlockState targetState) {
        for (String s : DawnOfTheFloodConfig.SERVER.infectableBlockList.get()) {
            // Each entry must have the form namespace:path. Anything after a second colon is ignored.
            String[] strsplit = s.split(":");
            String modLoc = BlockUtils.getModdedLocation(targetState.m_60734_());
            String blockLoc = BlockUtils.getModdedBlock(targetState.m_60734_());
            if (strsplit.length >= 2 && Objects.equals(strsplit[0], modLoc) && Objects.equals(strsplit[1], blockLoc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The inverse of isModdedConfigBlock, checked against the deny list. Returns false as soon as
     * any entry matches the block and true for an empty list.
     */
    default boolean canCfgBlocksBeInfected(BlockState targetState) {
        for (String s : DawnOfTheFloodConfig.SERVER.nonInfectableBlockList.get()) {
            String[] strsplit = s.split(":");
            String modLoc = BlockUtils.getModdedLocation(targetState.m_60734_());
            String blockLoc = BlockUtils.getModdedBlock(targetState.m_60734_());
            if (strsplit.length >= 2 && Objects.equals(strsplit[0], modLoc) && Objects.equals(strsplit[1], blockLoc)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first loop counts the pointed dripstone blocks in a row from start, stepping in
     * direction, and the second loop walks the same positions again from start using a separate
     * cursor. For example, three dripstone blocks give height 3 and rewrite start and the next two
     * positions. If start is not pointed dripstone, nothing changes.
     */
    default void unionSearch(Level pLevel, BlockPos start, Direction direction) {
        int height = 0;
        BlockPos.MutableBlockPos mutablePos = start.m_122032_();
        BlockPos.MutableBlockPos copyPos = start.m_122032_();
        while (pLevel.m_8055_(mutablePos.m_7949_()).m_60734_() instanceof PointedDripstoneBlock) {
            height++;
            mutablePos.m_122173_(direction);
        }
        for (int i = 0; i < height; i++) {
            PointedPureFloodDripstone pointedPureFloodDripstone = (PointedPureFloodDripstone) BlockRegistry.POINTED_PURE_FLOOD_DRIPSTONE.get();
            Property<?> property = pointedPureFloodDripstone.m_49965_().m_61081_("vertical_direction");
            if (property instanceof DirectionProperty directionProperty) {
                // Positions that already hold the pure variant are left as they are. Each of the
                // others gets the variant's default state with vertical_direction set to the
                // search direction.
                if (!(pLevel.m_8055_(copyPos.m_7949_()).m_60734_() instanceof PointedPureFloodDripstone)) {
                    pLevel.m_7731_(copyPos.m_7949_(), (BlockState) pointedPureFloodDripstone.m_49966_().m_61124_((Property) directionProperty, direction), 3);
                }
            }
            copyPos.m_122173_(direction);
        }
    }

    default void placeCounterpart(Level pLevel, BlockPos pPos, BlockState targetState, BlockPos targetPos, Direction direction) {
        // For pointed dripstone, direction is replaced by the tip's vertical direction, so the
        // whole column is converted along its own axis and not along the side it was reached from.
        if ((targetState.m_60734_() instanceof PointedDripstoneBlock pointedDripstoneBlock)) {
            boolean base = true;
            if (targetState.m_61143_(PointedDripstoneBlock.f_154009_) == Direction.UP) {
                direction = Direction.UP;
                BlockState diffToCompare = pLevel.m_8055_(targetPos.m_7495_());
                // If the block behind the tip passes m_60804_ and is also pointed dripstone, the
                // target is not the end of its column. The conversion is then skipped and left to
                // a visit of that end block.
                if (diffToCompare.m_60804_(pLevel, pPos)) {
                    if (diffToCompare.m_60734_() instanceof PointedDripstoneBlock) {
                        base = false;
                    }
                }
            } else if (targetState.m_61143_(PointedDripstoneBlock.f_154009_) == Direction.DOWN) {
                direction = Direction.DOWN;
                BlockState diffToCompare = pLevel.m_8055_(targetPos.m_7494_());
                if (diffToCompare.m_60804_(pLevel, pPos)) {
                    if (diffToCompare.m_60734_() instanceof PointedDripstoneBlock) {
                        base = false;
                    }
                }
            }
            if (base) {
                unionSearch(pLevel, targetPos, direction);
            }
        } else {
            // Picks the infection type by height, so y = 12 gives IS_BLIGHTLANDS and y = 30 or
            // above gives IS_HIVE.
            BiomeInfectionType biomeInfectionType = targetPos.m_123342_() < 30 ? BiomeInfectionType.IS_BLIGHTLANDS : BiomeInfectionType.IS_HIVE;
            Block newBlock = BiomeCounterpart.getCounterpart(Pair.of(targetState.m_60734_(), biomeInfectionType), pLevel.m_213780_());
            // The counterpart is placed only if one exists and its m_7898_ check passes for the
            // target position.
            if (newBlock != null && newBlock.m_7898_(targetState, pLevel, targetPos)) {
                pLevel.m_7731_(targetPos, newBlock.m_49966_(), 3);
                var property = newBlock.m_49965_().m_61081_("vertical_direction");
                if (property == null) return;
                // Re-sets the placed block with vertical_direction pointing along the spread
                // direction. Horizontal spreads keep the default state.
                if ((property instanceof DirectionProperty directionProperty) && DirectionUtils.isVertical(direction)) {
                    pLevel.m_7731_(targetPos, (BlockState) newBlock.m_49966_().m_61124_((Property) directionProperty, direction), 3);
                }
            }
        }
    }

    default void placeAbovePlaceable(Level pLevel, BlockState pState, BlockPos pPos, Direction direction, BlockState targetState, BlockPos targetPos) {
        // One random draw in [0, 600) is shared by every key's isConvergent test and by the final
        // placement check, so all of them judge the same number.
        int randInteger = pLevel.m_213780_().m_188503_(600);
        Pair<DoubleInteger, Block> blockPair;
        int sameKey = 1;

        blockPair = BiomeCounterpart.getAbovePlaceable(Pair.of(sameKey, Pair.of(pState.m_60734_(), direction)));
        // Tries keys 1 to 3 in turn and stops at the first key whose block fits and converges,
        // accepting it with a 0.375 chance, or always at key 3. If no break happens, blockPair
        // still holds key 3's result after the loop.
        for (sameKey = 1; sameKey <= 3; sameKey++) {
            blockPair = BiomeCounterpart.getAbovePlaceable(Pair.of(sameKey, Pair.of(pState.m_60734_(), direction)));
            if (blockPair != null && blockPair.getSecond() != null && blockPair.getSecond().m_7898_(targetState, pLevel, targetPos)) {
                if (blockPair.getFirst().isConvergent(randInteger)) {
                    if (sameKey == 3 || Math.random() <= 0.375) {
                        break;
                    }
                }
            }
        }
        // Re-checks the chosen pair, because a loop that ended without a break leaves key 3's pair
        // unverified.
        if (blockPair != null && blockPair.getSecond() != null && blockPair.getSecond().m_7898_(targetState, pLevel, targetPos)) {
            if (blockPair.getFirst().isConvergent(randInteger)) {
                pLevel.m_7731_(targetPos, blockPair.getSecond().m_49966_(), 3);

                Property<?> property = blockPair.getSecond().m_49965_().m_61081_("vertical_direction");
                if ((property instanceof DirectionProperty directionProperty) && DirectionUtils.isVertical(direction)) {
                    pLevel.m_7731_(targetPos, (BlockState) blockPair.getSecond().m_49966_().m_61124_((Property) directionProperty, direction), 3);
                }

                // Each write here starts again from the block's default state instead of the state
                // written just before. The facing property is only set when it is a different
                // DirectionProperty instance from HorizontalDirectionalBlock.f_54117_.
                Property<?> property2 = blockPair.getSecond().m_49965_().m_61081_("facing");
                if ((property2 instanceof DirectionProperty horizontalFacingProperty) && horizontalFacingProperty != HorizontalDirectionalBlock.f_54117_) {
                    pLevel.m_7731_(targetPos, (BlockState) blockPair.getSecond().m_49966_().m_61124_((Property) horizontalFacingProperty, direction), 3);
                }
            }
        }
    }
}
