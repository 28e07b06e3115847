/*
 * Places a health pack, lets a zombie touch it, then a player with 3 health. The block is read
 * from the level before each touch, so the player's touch sees whatever the zombie left.
 */
package net.peltevo.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.BlockRegistry;
import org.junit.jupiter.api.Test;

/** A player touching a health pack is fully healed and the pack is used up; mobs leave it. */
class HealthPackBlockTest {
    @Test
    void playerTouchHealsFullyAndConsumesThePack() {
        ServerLevel level = TestHost.level();
        Block pack = BlockRegistry.HEALTH_PACK_BLOCK.get();
        BlockPos at = new BlockPos(5000, 64, 100);
        level.m_7731_(at, pack.m_49966_(), 3);
        // The zombie goes first: the pack must still be there for the player's touch to heal.
        pack.m_7892_(level.m_8055_(at), level, at, TestHost.zombie(5000.5, 64, 100.5));
        assertEquals(pack, level.m_8055_(at).m_60734_(), "a mob does not use it");
        ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), level, "t5");
        // Starting at 3 health makes the full heal a visible change.
        player.m_21153_(3);
        pack.m_7892_(level.m_8055_(at), level, at, player);
        assertEquals(player.m_21233_(), player.m_21223_());
        assertTrue(level.m_8055_(at).m_60795_(), "pack consumed");
    }
}
