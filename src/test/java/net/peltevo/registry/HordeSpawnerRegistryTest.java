package net.peltevo.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.Test;

/** The server's ticks send a wave-3 horde, led towards a random player, once a linkmind has mass. */
class HordeSpawnerRegistryTest {
    @Test
    void serverTicksSendAHordeNearAPlayerOnlyWithLinkingMass() {
        // The shared host is started first; the test then runs on a server of its own.
        TestHost.server();
        MinecraftServer server = new MinecraftServer(); // a server of its own: its overworld holds only the player
        ServerLevel level = new ServerLevel(server);
        server.addLevel(level);
        List<String> told = new ArrayList<>();
        // Records every message sent to this player, counted against "They're coming." below.
        ServerPlayer player = new ServerPlayer(server, level, "t1") {
            @Override
            public void m_5661_(Component message, boolean actionBar) {
                told.add(message.getString());
            }
        };
        player.m_6034_(1000, -64, 1000);
        level.m_7967_(player);
        // The horde is looked for only in this box around the player.
        AABB around = new AABB(1000, -64, 1000, 1000, -64, 1000).m_82400_(200);
        // The most ticks between two tries: the base wait plus the largest random extra.
        int interval = DawnOfTheFloodConfig.SERVER.ticksBeforeHordeSpawning.get() + DawnOfTheFloodConfig.SERVER.additionalRandomizedTicks.get();
        TestHost.withFreshWorldData(() -> {
            WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
            data.setWave(3);
            // Two full intervals give at least one try, and with no linking mass it must spawn
            // nothing.
            for (int i = 0; i < 2 * interval; i++) tick(server);
            assertTrue(level.m_6249_(player, around, e -> true).isEmpty(), "no horde without linking mass");

            // Three milestones' worth of mass, enough for the horde to come.
            data.setLinkingMass(3 * DawnOfTheFloodConfig.SERVER.linkmind_linking_mass_milestone_coefficient.get());
            List<Entity> horde = List.of();
            // One try each interval, and a try sends the horde one time in five.
            for (int i = 0; i < 60 * interval && horde.isEmpty(); i++) {
                tick(server);
                // The loop stops on the first tick with mobs in the box, so the full count below
                // must spawn in that one tick.
                horde = level.m_6249_(player, around, e -> true);
            }
            // Wave 3's size: the spawn attempts plus the extra horde mobs.
            int wave3 = DawnOfTheFloodConfig.SERVER.mobSpawnAttempts.get() + DawnOfTheFloodConfig.SERVER.additionalHordeMobs.get();
            assertEquals(wave3, horde.size());
            for (Entity e : horde)
                assertTrue(DawnOfTheFloodConfig.SERVER.hordeMobsWave3.get().contains(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString()));
            // The first one spawned leads (when it is a base form) towards the player.
            if (horde.get(0) instanceof BaseForm leader) assertEquals(player.m_20183_(), leader.getPatrolTarget());
            // The player is told once for every mob but one.
            assertEquals(wave3 - 1, told.stream().filter("They're coming."::equals).count());
            horde.forEach(EntityRegistry.FLOOD_FORMS::remove);
        });
    }

    /** One server tick as Forge runs it: the server tick's START and END around the level's, and the level ticked between. */
    private static void tick(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        server.m_5705_(() -> true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }
}
