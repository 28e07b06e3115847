/*
 * Runs against a shared test server started once before all tests. Two tests post Forge events by
 * hand inside fresh world data. The first posts player ticks at set scores: these must crash one
 * ship and announce each stage once. The second posts tyrant deaths and level joins: these must
 * grant advancements once per world and keep them in the saved data. The third test stops and
 * restarts the server to check that a new world starts at score 0 and writes its own score to
 * disk.
 */
package net.peltevo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.loading.StandInLoader;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.TestHost.TestPlayer;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EntityRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** World data per world, ship crash and stage announcements, advancements granted once per world. */
class WorldDataUtilsTest {
    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @Test
    void firstWaveCrashesTheShipOnceAndEachStageIsAnnouncedOnce() {
        ServerLevel level = TestHost.level();
        // Snapshot of the entities already present, so that only the ones this test adds are
        // removed at the end.
        List<Entity> before = level.allEntities();
        TestPlayer player = new TestPlayer(2000, 64, 0);
        TestHost.withFreshWorldData(() -> {
            WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
            data.setScore(2500);
            // Two END ticks at score 2500; the asserts require exactly one ship and one message,
            // so the second tick must not crash another ship.
            for (int i = 0; i < 2; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            List<Entity> ships = level.allEntities().stream().filter(e -> e instanceof CovenantOrsShipEntity).toList();
            assertEquals(1, ships.size());
            Entity ship = ships.get(0);
            double dx = Math.abs(ship.m_20185_() - player.m_20185_()), dz = Math.abs(ship.m_20189_() - player.m_20189_());
            // Height exactly 600, and 30 to 120 blocks from the player on x and on z, each axis
            // checked separately.
            assertTrue(ship.m_20186_() == 600 && dx >= 30 && dx <= 120 && dz >= 30 && dz <= 120, ship.m_20182_().toString());
            assertEquals(List.of("It followed me home..."), player.chat);
            assertTrue(TestHost.hasAdvancement(player, "taken_over"));

            // A much higher score, again ticked twice; the stage message must appear only once.
            data.setScore(250_000);
            for (int i = 0; i < 2; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            assertEquals(1, Collections.frequency(player.chat, "Linked Stage"));
        });
        level.allEntities().stream().filter(e -> !before.contains(e)).forEach(Entity::m_146870_);
    }

    @Test
    void killAndJoinAdvancementsAreGrantedOncePerWorldAndSaved() {
        ServerLevel level = TestHost.level();
        TestPlayer first = new TestPlayer(2000, 64, 10);
        TestPlayer second = new TestPlayer(2000, 64, 20);
        TestHost.withFreshWorldData(() -> {
            // The second player already has 99 kills, so its next kill makes 100, which the test
            // expects to grant flood_slayer1.
            second.flags().IsetKills(99);
            // Each kill is a tyrant's death from a player-attack damage source of that player.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(EntityRegistry.TYRANT_FORM.get().m_20615_(level), level.m_269111_().m_269075_(first)));
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(EntityRegistry.TYRANT_FORM.get().m_20615_(level), level.m_269111_().m_269075_(second)));
            assertTrue(TestHost.hasAdvancement(first, "tyrant_kill"));
            // Only the first tyrant killer in this world gets the advancement.
            assertFalse(TestHost.hasAdvancement(second, "tyrant_kill"));
            assertEquals(1, first.flags().IgetKills());
            TestPlayer loaded = TestHost.player(2000, 64, 30);
            // Copies first's saved entity NBT into another player, to check that the kill count
            // survives a save and load.
            loaded.m_20258_(first.m_20240_(new CompoundTag()));
            assertEquals(1, loaded.flags().IgetKills());
            assertTrue(TestHost.hasAdvancement(second, "flood_slayer1"));
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(first, level));
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(second, level));
            // Only the first player to join receives the join messages (five chat lines) and the
            // dotf advancement.
            assertTrue(first.chat.size() == 5 && second.chat.isEmpty() && TestHost.hasAdvancement(first, "dotf"));

            // Saves the world data, rebuilds it from that tag and saves again, so every flag must
            // survive a full round trip.
            CompoundTag saved = WorldDataUtils.fromNBT(WorldDataUtils.getWorldDataRegistry(level).m_7176_(new CompoundTag())).m_7176_(new CompoundTag());
            // flood_slayer2 was never earned; a missing boolean key also reads false.
            assertTrue(saved.m_128471_("tyrant_kill") && saved.m_128471_("dotf") && saved.m_128471_("appendChatMessage") && !saved.m_128471_("flood_slayer2"));
        });
        first.m_146870_();
        second.m_146870_();
    }

    @Test
    void aSecondServerInTheSameProcessGetsItsOwnWorldDataAndSavesIt() throws IOException {
        StandInLoader loader = TestHost.server();
        Path saved = Path.of("target", "run-server", "world", "data", "dotf.snbt");
        // Sets a nonzero score in the current world before it is stopped and saved.
        TestHost.command("set_score 254940");
        loader.stopServer();
        // The file is deleted after the stop, so the next start cannot load the old score from
        // disk; a 0 below then shows that nothing was carried over in memory.
        Files.delete(saved);
        // Another world opened in the same process: a new server, which the shared tests then go on with.
        loader.startServer();
        assertEquals(0, WorldDataUtils.getWorldDataRegistry(TestHost.level()).getScore());
        TestHost.command("set_score 7");
        loader.stopServer();
        try {
            // The score must be bounded by { or , on the left and by , or } on the right, so
            // score:70 would not match.
            assertTrue(Files.readString(saved).matches(".*[{,]score:7[,}].*"), Files.readString(saved));
        } finally {
            // Restarts in finally, even if the check fails, because the other tests use this
            // server.
            loader.startServer();
        }
    }
}
