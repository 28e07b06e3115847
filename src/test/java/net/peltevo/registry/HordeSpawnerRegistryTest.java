package net.peltevo.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.Test;

/** J15: a horde spawner tick sends a wave-3 horde, led towards a random player, once a linkmind has mass. */
class HordeSpawnerRegistryTest {
    @Test
    void tickSpawnsAHordeNearAPlayerOnlyWithLinkingMass() {
        ServerLevel level = TestHost.level();
        WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
        int score = data.getScore();
        int mass = data.getLinkingMass();
        List<String> told = new ArrayList<>();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, "t1") {
            @Override
            public void m_5661_(Component message, boolean actionBar) {
                told.add(message.getString());
            }
        };
        player.m_6034_(1000, -64, 1000);
        level.m_7967_(player);
        List<Entity> horde = List.of();
        try {
            data.setWave(3);
            data.setLinkingMass(0);
            for (int i = 0; i < 100; i++) assertEquals(0, new HordeSpawnerRegistry(level.m_7654_()).tick(level));
            data.setLinkingMass(3 * DawnOfTheFloodConfig.SERVER.linkmind_linking_mass_milestone_coefficient.get());
            int spawned = 0;
            for (int i = 0; i < 200 && spawned == 0; i++) spawned = new HordeSpawnerRegistry(level.m_7654_()).tick(level);
            horde = level.m_6249_(player, new AABB(1000, -64, 1000, 1000, -64, 1000).m_82400_(200), e -> true);
            int wave3 = DawnOfTheFloodConfig.SERVER.mobSpawnAttempts.get() + DawnOfTheFloodConfig.SERVER.additionalHordeMobs.get();
            assertEquals(wave3, spawned);
            assertEquals(wave3, horde.size());
            for (Entity e : horde)
                assertTrue(DawnOfTheFloodConfig.SERVER.hordeMobsWave3.get().contains(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString()));
            // The first one spawned leads (when it is a base form) towards the player.
            if (horde.get(0) instanceof BaseForm leader) assertEquals(player.m_20183_(), leader.getPatrolTarget());
            assertEquals(wave3 - 1, told.stream().filter("They're coming."::equals).count());
        } finally {
            for (Entity e : horde) {
                level.removeEntity(e);
                EntityRegistry.FLOOD_FORMS.remove(e);
            }
            level.removeEntity(player);
            data.setLinkingMass(mass);
            data.setScore(score);
        }
    }
}
