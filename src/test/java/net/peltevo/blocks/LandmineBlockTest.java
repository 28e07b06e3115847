/*
 * A 13 x 13 floor at y 64 surrounds the mine at y 65. A zombie touches it once before and once
 * after 100 level ticks. Falling block entities are counted in a box reaching 8 blocks out from
 * the mine, which covers the floor's 6-block reach on each side. The thrown entities and both
 * layers are cleared before asserting, so a failure leaves the shared level unchanged.
 */
package net.peltevo.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.BlockRegistry;
import org.junit.jupiter.api.Test;

/** A landmine arms after 100 ticks; a mob walking into it then throws the blocks around it. */
class LandmineBlockTest {
    @Test
    void armedMineThrowsTheGroundAroundTheMob() {
        ServerLevel level = TestHost.level();
        BlockPos mine = new BlockPos(5000, 65, 80);
        AABB area = new AABB(mine).m_82400_(8);
        BlockPos.m_121976_(4994, 64, 74, 5006, 64, 86).forEach(p -> level.m_7731_(p, Blocks.f_50069_.m_49966_(), 3));
        level.m_7731_(mine, BlockRegistry.LANDMINE.get().m_49966_(), 3);
        Zombie zombie = TestHost.zombie(5000.5, 65, 80.5);
        BlockRegistry.LANDMINE.get().m_7892_(level.m_8055_(mine), level, mine, zombie);
        // Counted straight after the first touch, before any tick could arm the mine.
        int beforeArming = level.m_45976_(FallingBlockEntity.class, area).size();
        for (int i = 0; i < 100; i++) level.tick();
        BlockRegistry.LANDMINE.get().m_7892_(level.m_8055_(mine), level, mine, zombie);
        var thrown = level.m_45976_(FallingBlockEntity.class, area);
        thrown.forEach(e -> e.m_146870_());
        // Resets y 64 and 65 over the same square, which also removes the mine.
        BlockPos.m_121976_(4994, 64, 74, 5006, 65, 86).forEach(p -> level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3));
        assertEquals(0, beforeArming, "unarmed mine does nothing");
        assertTrue(thrown.size() > 10, "ring of blocks thrown: " + thrown.size());
    }
}
