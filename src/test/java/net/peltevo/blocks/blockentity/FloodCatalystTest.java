/*
 * Both tests go through spreadFromADeath. It lays a stone floor, places a catalyst, sends the
 * catalyst's listener the same death twice, and ticks the level five times. It then reads the
 * score change and the block under the mob, puts the score back and clears the area. Because the
 * score is restored on every call, the tests and the two calls in the first test do not depend on
 * their order.
 */
package net.peltevo.blocks.blockentity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.GameEventListener;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A mob dying near a catalyst feeds its spreader, whose cursors grow veins and flood rock as the level ticks. */
class FloodCatalystTest {
    /**
     * The server must be running before any test reaches the level, the world data or the config.
     */
    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @Test
    void aDeathNearEitherCatalystSpreadsFloodRockAndTheBlightOneScores() {
        // Each call uses its own z, so the runs share no blocks: the blight catalyst adds 500 to
        // the score and the green one adds 0.
        assertEquals(500, spreadFromADeath(BlockRegistry.BLIGHT_FLOOD_CATALYST.get(), 20));
        assertEquals(0, spreadFromADeath(BlockRegistry.GREEN_FLOOD_CATALYST.get(), 30));
    }

    @Test
    void anInfectableBlockEntryWithoutAColonDoesNotStopTheSpread() {
        // The saved list is set back in finally even when the spread throws. The test passes as
        // long as the helper's own assertion holds with the entry "minecraft" in place.
        List<? extends String> infectable = DawnOfTheFloodConfig.SERVER.infectableBlockList.get();
        DawnOfTheFloodConfig.SERVER.infectableBlockList.set(List.of("minecraft"));
        try {
            spreadFromADeath(BlockRegistry.BLIGHT_FLOOD_CATALYST.get(), 40);
        } finally {
            DawnOfTheFloodConfig.SERVER.infectableBlockList.set(infectable);
        }
    }

    /** Returns the score the death added; asserts the stone under the dead mob became flood rock. */
    private static int spreadFromADeath(Block catalyst, int z) {
        ServerLevel level = TestHost.level();
        WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
        int score = data.getScore();
        // The 5 by 5 stone floor at y 63 is centred on the catalyst's column. The zombie at z +
        // 2.5 stands over its block (5000, 63, z + 2).
        BlockPos.m_121976_(4998, 63, z - 2, 5002, 63, z + 2).forEach(p -> level.m_7731_(p, Blocks.f_50069_.m_49966_(), 3));
        BlockPos at = new BlockPos(5000, 64, z);
        level.m_7731_(at, catalyst.m_49966_(), 3);
        Zombie zombie = TestHost.zombie(5000.5, 64, z + 2.5);
        // The listener is taken from the catalyst's block entity through the holder interface. The
        // zombie is never added to the level; only the event names it.
        GameEventListener listener = ((GameEventListener.Holder<?>) level.m_7702_(at)).m_280052_();
        for (int i = 0; i < 2; i++) // the same death counts once
            listener.m_214068_(level, GameEvent.f_223707_, GameEvent.Context.m_223717_(zombie), zombie.m_20182_());
        // Five ticks give the spreader's cursors time to reach the block two rows from the
        // catalyst.
        for (int i = 0; i < 5; i++) level.tick();
        int added = data.getScore() - score;
        // The score is restored before any assertion, so a failure does not leave the added points
        // in the shared world data.
        data.setScore(score);
        Block under = level.m_8055_(new BlockPos(5000, 63, z + 2)).m_60734_();
        // The cleared box is 9 by 5 by 9, wider than the floor, and reaches y 64 to take away the
        // catalyst too.
        BlockPos.m_121976_(4996, 62, z - 4, 5004, 66, z + 4).forEach(p -> level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3));
        assertEquals(BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get(), under, "vein converted the block under the death, " + catalyst);
        return added;
    }
}
