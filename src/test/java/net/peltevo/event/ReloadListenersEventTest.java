/*
 * Starts the server so the reload listeners have run, then queries BiomeCounterpart's static
 * tables directly. Spread is checked for one vanilla block under both the hive and the blightlands
 * infection types, using a random that always picks the first option. Cleaning is checked through
 * getConversion. Last, an above-placeable entry is looked up, and its DoubleInteger must accept 90
 * but reject 91.
 */
package net.peltevo.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;
import java.util.Random;

import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.peltevo.blocks.scratch.BiomeCounterpart;
import net.peltevo.blocks.scratch.BiomeInfectionType;
import net.peltevo.dotf.TestHost;
import net.peltevo.impl.DoubleInteger;
import net.peltevo.registry.BlockRegistry;
import org.junit.jupiter.api.Test;

/** At server start the listeners read data/dotf/* into BiomeCounterpart's tables. */
class ReloadListenersEventTest {
    @Test
    void serverDataFillsTheSpreadAndCleaningTables() {
        TestHost.server();
        // Always the first pick: a block with no table entry would get the catalyst.
        RandomSource first = new RandomSource.JavaRandom(new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        });
        assertEquals(BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get(),
                BiomeCounterpart.getCounterpart(Pair.of(Blocks.f_50069_, BiomeInfectionType.IS_HIVE), first));
        assertEquals(BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get(),
                BiomeCounterpart.getCounterpart(Pair.of(Blocks.f_50069_, BiomeInfectionType.IS_BLIGHTLANDS), first));
        assertEquals(Blocks.f_152550_, BiomeCounterpart.getConversion(BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get()));
        Pair<DoubleInteger, Block> bloom = BiomeCounterpart.getAbovePlaceable(
                Pair.of(1, Pair.of(BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get(), Direction.UP)));
        assertEquals(BlockRegistry.FLOOD_BLOOM.get(), bloom.getSecond());
        // 90 passes and 91 fails, which pins the exact upper bound that the data file gives this
        // bloom entry.
        assertTrue(bloom.getFirst().isConvergent(90));
        assertFalse(bloom.getFirst().isConvergent(91));
    }
}
