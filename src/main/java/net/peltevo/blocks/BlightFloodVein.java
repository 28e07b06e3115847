/*
 * A waterloggable multiface vein that takes part in Blightland charge spreading. attemptUseCharge
 * spends one charge when attemptPlaceFlood turns a block next to one of the vein's faces into
 * biomass flood rock. veinSpreader then grows vein faces from that rock, and onDischarged trims
 * the vein blocks around it. regrow and hasSubstrateAccess are static helpers tied to the
 * registered BLIGHT_FLOOD_VEIN. The inner BlightFloodVeinSpreaderConfig decides where veinSpreader
 * and sameSpaceSpreader may place faces.
 */
package net.peltevo.blocks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.MultifaceSpreader;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.peltevo.blocks.spread.BlightlandBehaviour;
import net.peltevo.blocks.spread.BlightlandBlockTags;
import net.peltevo.blocks.spread.BlightlandSpreader;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.util.BlockUtils;

public class BlightFloodVein extends MultifaceBlock implements BlightlandBehaviour, SimpleWaterloggedBlock {
    public BlightFloodVein(BlockBehaviour.Properties properties) {
        super(properties
                .m_60955_()
                .m_60918_(SoundType.f_56740_)
                .m_284180_(MapColor.f_283915_));
        // The default state starts with WATERLOGGED false, which works only because m_7926_ adds
        // that property. The static WATERLOGGED is already set when the class loads, before any
        // constructor runs.
        this.m_49959_(this.m_49966_().m_61124_(WATERLOGGED, false));
        // Joining BLIGHTLANDS_BLOCKS makes BlightFloodVeinSpreaderConfig.m_213938_ refuse any
        // spread whose block at pSpreadPos.m_121945_(pSpreadDirection) is this vein.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }
    private static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Both spreaders use the same BlightFloodVeinSpreaderConfig rules and differ only in their
     * spread types. veinSpreader is the one m_213612_ returns and attemptPlaceFlood uses, while
     * sameSpaceSpreader is limited to SAME_POSITION.
     */
    private final MultifaceSpreader veinSpreader = new MultifaceSpreader(new BlightFloodVeinSpreaderConfig(MultifaceSpreader.f_221586_));
    private final MultifaceSpreader sameSpaceSpreader = new MultifaceSpreader(new BlightFloodVeinSpreaderConfig(MultifaceSpreader.SpreadType.SAME_POSITION));

    @Override
    public MultifaceSpreader m_213612_() {
        return this.veinSpreader;
    }

    public MultifaceSpreader getSameSpaceSpreader() {
        return this.sameSpaceSpreader;
    }

    /**
     * Builds a fresh vein state instead of editing pState, setting a face for each direction whose
     * target passes MultifaceBlock.m_153829_. If no direction passes, including an empty
     * collection, nothing is written and the result is false. For example, {DOWN, NORTH} with only
     * DOWN passing writes a vein with just the DOWN face.
     */
    public static boolean regrow(LevelAccessor pLevel, BlockPos pPos, BlockState pState, Collection<Direction> pDirections) {
        boolean anyFaceGrown = false;
        BlockState blockstate = BlockRegistry.BLIGHT_FLOOD_VEIN.get().m_49966_();
        Iterator directionIterator = pDirections.iterator();

        while(directionIterator.hasNext()) {
            Direction direction = (Direction)directionIterator.next();
            BlockPos blockpos = pPos.m_121945_(direction);
            if (MultifaceBlock.m_153829_(pLevel, direction, blockpos, pLevel.m_8055_(blockpos))) {
                blockstate = blockstate.m_61124_(m_153933_(direction), true);
                anyFaceGrown = true;
            }
        }

        if (!anyFaceGrown) {
            return false;
        } else {
            // Whenever pState.m_60819_().m_76178_() is false, the new vein is marked WATERLOGGED,
            // so m_5888_ reports Fluids.f_76193_ for it.
            if (!pState.m_60819_().m_76178_()) {
                blockstate = blockstate.m_61124_(WATERLOGGED, true);
            }

            pLevel.m_7731_(pPos, blockstate, 3);
            return true;
        }
    }

    /**
     * Does nothing for states of other blocks. Otherwise the trimmed state is always written back,
     * even when no face changed.
     */
    @Override
    public void onDischarged(LevelAccessor pLevel, BlockState pState, BlockPos pPos, RandomSource pRandom) {
        if (pState.m_60713_(this)) {
            Direction[] directions = f_153806_;
            int directionCount = directions.length;

            for(int i = 0; i < directionCount; ++i) {
                Direction direction = directions[i];
                BooleanProperty booleanproperty = m_153933_(direction);
                // A face is cleared when it is set and the block in that direction is another
                // vein. For example, faces DOWN and EAST with a vein to the east leave only DOWN.
                if (pState.m_61143_(booleanproperty) && pLevel.m_8055_(pPos.m_121945_(direction)).m_60713_(BlockRegistry.BLIGHT_FLOOD_VEIN.get())) {
                    pState = pState.m_61124_(booleanproperty, false);
                }
            }

            // If m_153960_ is false after trimming, the vein becomes the default state of
            // Blocks.f_50016_ or Blocks.f_49990_, chosen by the fluid the level reports at pPos.
            if (!m_153960_(pState)) {
                FluidState fluidstate = pLevel.m_6425_(pPos);
                BlockState blockstate = (fluidstate.m_76178_() ? Blocks.f_50016_ : Blocks.f_49990_).m_49966_();
                pState = blockstate;
            }

            pLevel.m_7731_(pPos, pState, 3);
        }
    }

    /**
     * Placement is tried only when pUseCharge is true, and it happens at pChargeCursor.getPos()
     * rather than at pPos. Success costs one charge, so 5 becomes 4. Otherwise a roll of 0 from
     * pRandom.m_188503_(chargeDecayRate()) cuts the charge to Mth.m_14143_ of half its value (7
     * passes 3.5); any other roll returns the charge unchanged.
     */
    @Override
    public int attemptUseCharge(BlightlandSpreader.ChargeCursor pChargeCursor, LevelAccessor pLevel, BlockPos pPos, RandomSource pRandom, BlightlandSpreader pSpreader, boolean pUseCharge) {
        if (pUseCharge && this.attemptPlaceFlood(pSpreader, pLevel, pChargeCursor.getPos(), pRandom)) {
            return pChargeCursor.getCharge() - 1;
        }
        return pRandom.m_188503_(pSpreader.chargeDecayRate()) == 0 ? Mth.m_14143_((float)pChargeCursor.getCharge() * 0.5F) : pChargeCursor.getCharge();
    }

    /**
     * Compares the first colon-separated part of each infectableBlockList entry with
     * getModdedLocation and the second part with getModdedBlock. Entries without a colon are
     * skipped, and extra parts are ignored, so a:b:c matches like a:b. An empty list gives false.
     */
    private boolean isModdedConfigBlock(BlockState blockState) {
        for (String line : DawnOfTheFloodConfig.SERVER.infectableBlockList.get()) {
            String[] parts = line.split(":");
            String mod = BlockUtils.getModdedLocation(blockState.m_60734_());
            String resource = BlockUtils.getModdedBlock(blockState.m_60734_());
            if (parts.length >= 2 && Objects.equals(parts[0], mod) && Objects.equals(parts[1], resource)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries directions in the order Direction.m_235667_(pRandom) yields, and only those where
     * m_153900_ holds for the state at pPos. At most one neighbour is converted per call: the
     * first one in replaceableBlocks or matching a config list. If none qualifies, the result is
     * false.
     */
    private boolean attemptPlaceFlood(BlightlandSpreader dotfSpreader, LevelAccessor pLevel, BlockPos pPos, RandomSource pRandom) {
        BlockState blockstate = pLevel.m_8055_(pPos);
        TagKey<Block> tagkey = dotfSpreader.replaceableBlocks();
        Iterator directionIterator = Direction.m_235667_(pRandom).iterator();
        while(directionIterator.hasNext()) {
            Direction direction = (Direction) directionIterator.next();
            if (m_153900_(blockstate, direction)) {
                BlockPos blockpos = pPos.m_121945_(direction);
                BlockState blockstate1 = pLevel.m_8055_(blockpos);
                // blocksInfected matches a whole mod location at once, while isModdedConfigBlock
                // needs the specific block; a hit in blocksInfected skips the entry loop.
                boolean configConvertible = DawnOfTheFloodConfig.SERVER.blocksInfected.get().contains(BlockUtils.getModdedLocation(blockstate1.m_60734_())) || isModdedConfigBlock(blockstate1);
                if (blockstate1.m_204336_(tagkey) || configConvertible) {
                    // below y 30 the pure variant is placed
                    boolean deepEnough = blockpos.m_123342_() < 30.0F;
                    // The comparison is strict: a block at y 29 gets PURE_BIOMASS_FLOOD_ROCK,
                    // while one at y 30 gets BIOMASS_FLOOD_ROCK_BLOCK.
                    BlockState blockstate2;
                    if (deepEnough) {
                        blockstate2 = BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get().m_49966_();
                    } else {
                        blockstate2 = BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get().m_49966_();
                    }
                    pLevel.m_7731_(blockpos, blockstate2, 3);
                    Block.m_49897_(blockstate1, blockstate2, pLevel, blockpos);
                    this.veinSpreader.m_221657_(blockstate2, pLevel, blockpos, dotfSpreader.isWorldGeneration());
                    // Every vein around the new rock except the one in direction.m_122424_() is
                    // discharged, dropping faces that touch other veins or vanishing when none
                    // stay valid.
                    Direction direction1 = direction.m_122424_();
                    Direction[] directions = f_153806_;
                    int directionCount = directions.length;

                    for (int i = 0; i < directionCount; ++i) {
                        Direction direction2 = directions[i];
                        if (direction2 != direction1) {
                            BlockPos blockpos1 = blockpos.m_121945_(direction2);
                            BlockState blockstate3 = pLevel.m_8055_(blockpos1);
                            if (blockstate3.m_60713_(this)) {
                                this.onDischarged(pLevel, blockstate3, blockpos1, pRandom);
                            }
                        }
                    }

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean m_7420_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    /**
     * Uses the fixed BLIGHTLAND_REPLACEABLE tag rather than a spreader's replaceableBlocks, and
     * ignores both config lists.
     */
    public static boolean hasSubstrateAccess(LevelAccessor pLevel, BlockState pState, BlockPos pPos) {
        if (!pState.m_60713_(BlockRegistry.BLIGHT_FLOOD_VEIN.get())) {
            return false;
        } else {
            Direction[] directions = f_153806_;
            int directionCount = directions.length;

            for(int i = 0; i < directionCount; ++i) {
                Direction direction = directions[i];
                if (m_153900_(pState, direction) && pLevel.m_8055_(pPos.m_121945_(direction)).m_204336_(BlightlandBlockTags.BLIGHTLAND_REPLACEABLE)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * For waterlogged states this calls pLevel.m_186469_ with Fluids.f_76193_ and its
     * m_6718_(pLevel) value; the returned state always comes from super.
     */
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        if (pState.m_61143_(WATERLOGGED)) {
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }

        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        super.m_7926_(pBuilder);
        pBuilder.m_61104_(new Property[]{WATERLOGGED});
    }

    /**
     * Any item other than the vein's own item may replace it, and only the vein item falls back to
     * the base rule.
     */
    public boolean m_6864_(BlockState pState, BlockPlaceContext pUseContext) {
        return !pUseContext.m_43722_().m_150930_(BlockRegistry.BLIGHT_FLOOD_VEIN.get().m_5456_()) || super.m_6864_(pState, pUseContext);
    }

    public FluidState m_5888_(BlockState pState) {
        return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    /**
     * Because this is an inner class, the base DefaultSpreaderConfig receives the owning vein
     * through BlightFloodVein.this, and each instance keeps its own spreadTypes array.
     */
    private class BlightFloodVeinSpreaderConfig extends MultifaceSpreader.DefaultSpreaderConfig {
        private final MultifaceSpreader.SpreadType[] spreadTypes;

        public BlightFloodVeinSpreaderConfig(MultifaceSpreader.SpreadType... pSpreadTypes) {
            super(BlightFloodVein.this);
            this.spreadTypes = pSpreadTypes;
        }

        /**
         * The checks run in order. First, refuse when the block at
         * pSpreadPos.m_121945_(pSpreadDirection) is in BLIGHTLANDS_BLOCKS or is Blocks.f_50110_.
         * Next, at m_123333_ distance 2, refuse when the block at
         * pSourcePos.m_121945_(pSpreadDirection.m_122424_()) passes m_60783_. Then refuse any
         * fluid other than Fluids.f_76193_ and any BlockTags.f_13076_ state. Finally, accept when
         * m_247087_ holds, and otherwise defer to super.
         */
        public boolean m_213938_(BlockGetter pLevel, BlockPos pSourcePos, BlockPos pSpreadPos, Direction pSpreadDirection, BlockState pState) {
            BlockState blockstate = pLevel.m_8055_(pSpreadPos.m_121945_(pSpreadDirection));
            if (BlockRegistry.BLIGHTLANDS_BLOCKS.contains(blockstate.m_60734_()) || (blockstate.m_60713_(Blocks.f_50110_))) {
                return false;
            } else {
                if (pSourcePos.m_123333_(pSpreadPos) == 2) {
                    BlockPos blockpos = pSourcePos.m_121945_(pSpreadDirection.m_122424_());
                    if (pLevel.m_8055_(blockpos).m_60783_(pLevel, blockpos, pSpreadDirection)) {
                        return false;
                    }
                }

                FluidState fluidstate = pState.m_60819_();
                if (!fluidstate.m_76178_() && !fluidstate.m_192917_(Fluids.f_76193_)) {
                    return false;
                } else if (pState.m_204336_(BlockTags.f_13076_)) {
                    return false;
                } else {
                    return pState.m_247087_() ? true : super.m_213938_(pLevel, pSourcePos, pSpreadPos, pSpreadDirection, pState);
                }
            }
        }

        public MultifaceSpreader.SpreadType[] m_214109_() {
            return this.spreadTypes;
        }

        public boolean m_214107_(BlockState pState) {
            return !pState.m_60713_(BlockRegistry.BLIGHT_FLOOD_VEIN.get());
        }
    }

    /**
     * Both explosion hooks return false for every input.
     */
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return false;
    }

    @Override
    public boolean m_6903_(Explosion explosion) {
        return false;
    }
}
