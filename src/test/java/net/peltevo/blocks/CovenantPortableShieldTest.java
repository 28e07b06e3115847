/*
 * The server is started once, before the test. The player stands 2 blocks north of the shield, and
 * punching the block sets the player's velocity. Two identical arrows flying east then reach the
 * shield's west face. Only the one given an owner is turned back; the other keeps its velocity.
 */
package net.peltevo.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.BlockRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The portable shield block knocks back a player punching it and sends owned projectiles back. */
class CovenantPortableShieldTest {
    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @Test
    void punchIsKnockedBackAndOwnedProjectilesAreSentBack() {
        Block shield = BlockRegistry.COVENANT_PORTABLE_SHIELD_YELLOW_BLOCK.get();
        BlockState state = shield.m_49966_();
        BlockPos pos = new BlockPos(6300, 100, 2);
        TestHost.TestPlayer player = TestHost.player(6300, 100, 0);
        shield.m_6256_(state, TestHost.level(), pos, player);
        // A distance of zero to (0, 0.5, -1.5) means the player is pushed 1.5 along -z, away from
        // the shield at z 2, and 0.5 up.
        assertEquals(0, new Vec3(0, 0.5, -1.5).m_82554_(player.m_20184_()), 1e-4);

        // Flying east (+x) into the shield, an owned arrow is re-aimed west at speed 2; an unowned one flies on.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.WEST, pos, false);
        Arrow owned = arrowEast(), stray = arrowEast();
        owned.m_5602_(player);
        shield.m_5581_(TestHost.level(), state, hit, owned);
        shield.m_5581_(TestHost.level(), state, hit, stray);
        // Only the x part is checked. It must fall below -1, which a westward shot at speed 2
        // passes.
        assertTrue(owned.m_20184_().f_82479_ < -1.0, () -> "owned arrow still flies " + owned.m_20184_());
        assertEquals(new Vec3(1, 0, 0), stray.m_20184_());
    }

    private static Arrow arrowEast() {
        Arrow arrow = new Arrow(null, TestHost.level());
        arrow.m_6034_(6299, 100.5, 2.5);
        // Aimed along +x at speed 1 with no spread, so an untouched arrow keeps exactly (1, 0, 0).
        arrow.m_6686_(1, 0, 0, 1.0F, 0.0F);
        return arrow;
    }
}
