package net.peltevo.blocks.spread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.BlockRegistry;
import org.junit.jupiter.api.Test;

/** J26: the spread turns world blocks into their counterparts (data tables) and decorates them. */
class ProtoSpreaderTest {
    @Test
    void spreadTurnsStoneIntoTheCounterpartOfItsHeightAndDecoratesIt() {
        ServerLevel level = TestHost.level();
        ProtoSpreader spreader = new ProtoSpreader() {};
        BlockPos high = new BlockPos(5000, 64, 0), low = new BlockPos(5000, 20, 0);
        level.m_7731_(high, Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(low, Blocks.f_50069_.m_49966_(), 3);
        for (int i = 0; i < 300; i++) {
            spreader.blightlandSpread(level, 1, high.m_7494_(), false);
            spreader.blightlandSpread(level, 1, low.m_7494_(), false);
        }
        assertEquals(BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get(), level.m_8055_(high).m_60734_(), "hive counterpart from y 30 up");
        assertEquals(BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get(), level.m_8055_(low).m_60734_(), "blightlands counterpart below y 30");
        assertFalse(level.m_8055_(high.m_7494_()).m_60795_(), "a placeable grew on the hive rock");
        BlockPos.m_121976_(4997, 17, -3, 5003, 68, 3).forEach(p -> level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3));
    }
}
