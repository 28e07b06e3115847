/*
 * Static lookup tables that the JSON reload listeners fill and other code queries: a
 * block-to-block conversion map, a counterpart map keyed by block plus BiomeInfectionType, and a
 * map of extra placeable blocks keyed by a number, a host block and a Direction. Each setter keeps
 * the first value stored for a key, and each clear method empties one table so a reload can refill
 * it.
 */
package net.peltevo.blocks.scratch;

import com.google.common.collect.Maps;
import com.mojang.datafixers.util.Pair;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.peltevo.impl.DoubleInteger;
import net.peltevo.registry.BlockRegistry;

public class BiomeCounterpart {
    public static final float GENERATION_HEIGHT_MODIFIER = 30F;
    public static final int MAX_SAME_KEY = 3;

    private static final Map<Block, Block> blocksConversions = Maps.newHashMap();
    private static final Map<Pair<Block, BiomeInfectionType>, Block> blocksWithCounterParts = Maps.newHashMap();
    private static final Map<Pair<Integer, Pair<Block, Direction>>, Pair<DoubleInteger, Block>> extraPlaceableBlocks = Maps.newHashMap();

    /**
     * Standard method that gets the Block that supposedly had replaced a similar default.
     * Has chances to spawn from the default values!
     * */
    public static Block getStandardBlock(Pair<Block, BiomeInfectionType> pFormer, RandomSource randomSource){
        // Anything other than IS_BLIGHTLANDS, including IS_HIVE, gets the GREEN/BIOMASS set of
        // blocks.
        boolean isBlight = pFormer.getSecond() == BiomeInfectionType.IS_BLIGHTLANDS;
        Block catalystBlockEntry = isBlight ? BlockRegistry.BLIGHT_FLOOD_CATALYST.get() : BlockRegistry.GREEN_FLOOD_CATALYST.get();
        Block infectedPureBiomassBlockEntry = isBlight ? BlockRegistry.INFECTED_PURE_BIOMASS_FLOOD_ROCK.get() : BlockRegistry.FLOOD_BIOMASS_INFECTED_BLOCK.get();
        Block pureBlockEntry = isBlight ? BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get() : BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get();
        SimpleWeightedRandomList.Builder<Block> simpleWeightedRandomList = SimpleWeightedRandomList.m_146263_();
        // The weights 5, 35 and 190 total 230. A draw therefore gives the catalyst about 5 in 230
        // times (2.2%), the infected block 35 in 230 (15.2%) and the plain block 190 in 230
        // (82.6%).
        simpleWeightedRandomList.m_146271_(catalystBlockEntry, 5);
        simpleWeightedRandomList.m_146271_(infectedPureBiomassBlockEntry, 35);
        simpleWeightedRandomList.m_146271_(pureBlockEntry, 190);

        // The presence check and the returned block come from two separate draws on randomSource.
        // pureBlockEntry is returned only when the first draw is empty.
        if (!simpleWeightedRandomList.m_146270_().m_216820_(randomSource).isPresent())
            return pureBlockEntry;
        else return simpleWeightedRandomList.m_146270_().m_216820_(randomSource).get();
    }

    @Nullable
    public static Block getConversion(Block pFormer) {
        // An empty table yields null instead of the fallback below, so callers see null until a
        // reload has stored at least one conversion.
        if (blocksConversions.isEmpty())
            return null;
        if (!blocksConversions.containsKey(pFormer))
            return pFormer.m_49966_().m_60819_().m_76178_() ? Blocks.f_50016_ : Blocks.f_49990_;
        return blocksConversions.get(pFormer);
    }

    @Nullable
    public static Block getCounterpart(Pair<Block, BiomeInfectionType> pFormer, RandomSource randomSource){
        // The result is null while the table is empty. A key missing from a non-empty table gets a
        // random pick from getStandardBlock, so repeated calls for one key can differ.
        if (blocksWithCounterParts.isEmpty())
            return null;
        if (!blocksWithCounterParts.containsKey(pFormer))
            return getStandardBlock(pFormer, randomSource);
        return blocksWithCounterParts.get(pFormer);
    }

    @Nullable
    public static Pair<DoubleInteger, Block> getAbovePlaceable(Pair<Integer, Pair<Block, Direction>> pParameterTuple){
        if (extraPlaceableBlocks.isEmpty() || !extraPlaceableBlocks.containsKey(pParameterTuple))
            return null;
        return extraPlaceableBlocks.get(pParameterTuple);
    }

    public static void setConversion(Block pFormer, Block pConversion) {
        // First write wins: with the same key in several JSON entries, the value applied first
        // stays.
        if (blocksConversions.containsKey(pFormer))
            return;
        blocksConversions.put(pFormer, pConversion);
    }

    public static void setCounterpart(Pair<Block, BiomeInfectionType> pFormer, Block pCounterpart) {
        if (blocksWithCounterParts.containsKey(pFormer))
            return;
        blocksWithCounterParts.put(pFormer, pCounterpart);
    }

    public static void setAbovePlaceable(Pair<Integer, Pair<Block, Direction>> pParameterTuple, Pair<DoubleInteger, Block> pPair){
        if (extraPlaceableBlocks.containsKey(pParameterTuple))
            return;
        extraPlaceableBlocks.put(pParameterTuple, pPair);
    }

    public static void clearConversions(){
        blocksConversions.clear();
    }

    public static void clearCounterparts(){
        blocksWithCounterParts.clear();
    }

    public static void clearPlaceables(){
        extraPlaceableBlocks.clear();
    }
}
