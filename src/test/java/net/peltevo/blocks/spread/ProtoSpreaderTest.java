/*
 * The first test calls blightlandSpread directly on two stone blocks, one at y 64 and one at y 20,
 * and checks that each turned into the counterpart for its height, with something grown on the
 * high one. The second test spawns a proto gravemind in fresh world data and forces only the ticks
 * on which it spreads. It then reads the structure ids the level records as asked for. Both tests
 * clear the blocks and entities they touched afterwards.
 */
package net.peltevo.blocks.spread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.peltevo.dotf.ChunkManager;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.keyminds.ProtoGravemindOneEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EntityRegistry;
import org.junit.jupiter.api.Test;

/** The spread turns world blocks into their counterparts (data tables) and decorates them; the proto gravemind's spread tries structures. */
class ProtoSpreaderTest {
    @Test
    void spreadTurnsStoneIntoTheCounterpartOfItsHeightAndDecoratesIt() {
        ServerLevel level = TestHost.level();
        // The empty anonymous body gives an instance that runs ProtoSpreader's own spread code and
        // adds nothing.
        ProtoSpreader spreader = new ProtoSpreader() {};
        BlockPos high = new BlockPos(5000, 64, 0), low = new BlockPos(5000, 20, 0);
        level.m_7731_(high, Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(low, Blocks.f_50069_.m_49966_(), 3);
        // Each block gets 300 calls, each made at the position above the stone.
        for (int i = 0; i < 300; i++) {
            spreader.blightlandSpread(level, 1, high.m_7494_(), false);
            spreader.blightlandSpread(level, 1, low.m_7494_(), false);
        }
        assertEquals(BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get(), level.m_8055_(high).m_60734_(), "hive counterpart from y 30 up");
        assertEquals(BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get(), level.m_8055_(low).m_60734_(), "blightlands counterpart below y 30");
        assertFalse(level.m_8055_(high.m_7494_()).m_60795_(), "a placeable grew on the hive rock");
        // The cleared box runs from y 17 to y 68, so it covers both stone blocks and anything
        // grown above them.
        BlockPos.m_121976_(4997, 17, -3, 5003, 68, 3).forEach(p -> level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3));
    }

    @Test
    void protoGravemindPastTheNeededSpreadsTriesAStructure() {
        ServerLevel level = TestHost.level();
        // The level's list of structure ids asked for. It is cleared after the spawn, so only
        // requests from the spread ticks are counted.
        List<ResourceLocation> asked = level.m_215082_().asked;
        int x = 5400;
        TestHost.withFreshWorldData(() -> {
            ProtoGravemindOneEntity gravemind = TestHost.spawn(EntityRegistry.PROTO_GRAVEMIND_ONE.get(), x, 0, 0);
            gravemind.setMass(DawnOfTheFloodConfig.SERVER.linkmind_linking_mass_milestone_coefficient.get()); // a spread of radius 10
            asked.clear();
            // After exactly the needed number of spread ticks, no structure may have been asked
            // for yet.
            for (int i = 0; i < DawnOfTheFloodConfig.SERVER.successfulSpreadsNeeededForStructures.get(); i++) spreadTick(gravemind);
            assertTrue(asked.isEmpty(), "no structure before the needed spreads");
            // Each block of the spread tries a structure one time in 800: a spread of radius 10 almost always does.
            for (int i = 0; i < 5 && asked.isEmpty(); i++) spreadTick(gravemind);
            // The list is the failure message. Every id asked for must be in the "dotf" namespace.
            assertTrue(!asked.isEmpty() && asked.stream().allMatch(id -> id.m_135827_().equals("dotf")), asked.toString());
        });
        // Cleanup runs after the saved world data is put back, removing the gravemind and anything
        // within 40 blocks.
        TestHost.clear(x, 0, 0, 40);
        // The keys are copied before removing, so the map is not changed while it is being walked.
        // Only requests whose id starts with "linkmind_" are dropped.
        List.copyOf(ChunkManager.ACTIVE_REQUESTS.keySet()).stream().filter(id -> id.startsWith("linkmind_")).forEach(ChunkManager::removeRequest);
        // Blocks are cleared in a 31-block cube around the gravemind, covering the radius-10
        // spread.
        BlockPos.m_121976_(x - 15, -15, -15, x + 15, 15, 15).forEach(p -> level.m_7731_(p, Blocks.f_50016_.m_49966_(), 16));
    }

    /** The gravemind's tick on which it spreads. */
    private static void spreadTick(ProtoGravemindOneEntity gravemind) {
        // The counter is set one below blockSpreadingRate before the tick call, so the call runs
        // as the spreading tick. For example, with a rate of 20 the counter is set to 19.
        gravemind.f_19797_ = DawnOfTheFloodConfig.SERVER.blockSpreadingRate.get() - 1;
        gravemind.m_8119_();
    }
}
