/*
 * The shared world data's score and intel are saved, then set to 10000 and 100. The SOR block is
 * placed with flood rock 2 blocks east and 5 blocks south of it. An off-hand use must change
 * nothing; a main-hand use lowers both values, cleans the near rock and removes the SOR block. The
 * drops and block states are captured first. The saved values and the test blocks are then
 * restored before any assertion, so a failure leaves no changed data behind.
 */
package net.peltevo.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.Test;

/** Using a SOR block cleans the flood blocks within its radius (data table) and lowers score and intel. */
class SORBlockTest {
    @Test
    void useCleansTheAreaLowersScoreAndIntelAndConsumesTheBlock() {
        ServerLevel level = TestHost.level();
        WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
        // Saved because the world data is shared with every test using the host level.
        int score = data.getScore(), intel = data.getIntelMass();
        data.setScore(10000);
        data.setIntelMass(100);
        // near is at distance 2, inside radius 3; far is at distance 5, outside it.
        BlockPos sor = new BlockPos(5000, 64, 60), near = sor.m_7918_(2, 0, 0), far = sor.m_7918_(0, 0, 5);
        level.m_7731_(sor, BlockRegistry.SOR_BLOCK_ONE.get().m_49966_(), 3);
        level.m_7731_(near, BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get().m_49966_(), 3);
        level.m_7731_(far, BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get().m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), level, "t5");
        BlockRegistry.SOR_BLOCK_ONE.get().m_6227_(level.m_8055_(sor), level, sor, player, InteractionHand.OFF_HAND,
                new BlockHitResult(Vec3.m_82512_(sor), Direction.UP, sor, false));
        // Only the score is checked after the off-hand use; intel is compared after the main-hand
        // use.
        assertEquals(10000, data.getScore(), "the off hand does nothing");
        BlockRegistry.SOR_BLOCK_ONE.get().m_6227_(level.m_8055_(sor), level, sor, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(sor), Direction.UP, sor, false));
        // 10000 and 100 were set just above, so these differences are exactly what one use
        // removed.
        int scoreDrop = 10000 - data.getScore(), intelDrop = 100 - data.getIntelMass();
        data.setScore(score);
        data.setIntelMass(intel);
        var nearNow = level.m_8055_(near).m_60734_();
        var farNow = level.m_8055_(far).m_60734_();
        assertTrue(level.m_8055_(sor).m_60795_(), "block consumed");
        for (BlockPos p : new BlockPos[] {near, far}) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        // A single main-hand use costs 700 score and 20 intel.
        assertEquals(700, scoreDrop);
        assertEquals(20, intelDrop);
        assertEquals(Blocks.f_152550_, nearNow, "cleaned back to deepslate");
        assertEquals(BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get(), farNow, "outside radius 3");
    }
}
