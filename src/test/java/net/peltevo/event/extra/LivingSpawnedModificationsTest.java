/*
 * Drives the flood population sweep, chunk-ticket upkeep, join-time goal injection and target
 * cancelling by posting Forge events straight onto the event bus. The cap test builds its own
 * server and level so that other tests' entities cannot affect the counts. The other tests use the
 * shared test level and check the effects after each post. The ticket test depends on the
 * ServerTickEvent END posts counting down a lifespan that resets only while the mob is alive.
 */
package net.peltevo.event.extra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.SectionPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.keyminds.LinkmindOneEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.TicketTypeRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Flood population cap, chunk tickets of chunk-loading mobs, join-time goals, cancelled targeting. */
class LivingSpawnedModificationsTest {
    @BeforeAll
    static void load() {
        // Starts the shared test server once before any test uses TestHost levels.
        TestHost.server();
    }

    @Test
    void overflowSweepRemovesTheFarthestFloodFormsOverEachCap() {
        // A fresh server keeps the counts free of other tests' flood forms.
        MinecraftServer server = new MinecraftServer(); // its own level, at tick 0 (a sweep tick)
        ServerLevel level = new ServerLevel(server);
        server.addLevel(level);
        // Adds a player so the sweep has a reference point for distance.
        level.m_7967_(new ServerPlayer(server, level, "Near"));
        List<Entity> general = new ArrayList<>(), marines = new ArrayList<>();
        // Forms are placed at x = i + 5, so list order follows x: the general forms run from x 5
        // to 84.
        for (int i = 0; i < 80; i++) general.add(spawn(level, EntityRegistry.HUMAN_FORM.get(), i));
        for (int i = 0; i < 12; i++) marines.add(spawn(level, EntityRegistry.MARINE_FORM.get(), i));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        // 80 general forms against a cap of 75 leaves 75.
        assertEquals(75, general.stream().filter(e -> !e.m_213877_()).count());
        // The five removed forms must be the last five in the list, at x 80 to 84, the ones
        // farthest along the line.
        assertTrue(general.subList(75, 80).stream().allMatch(Entity::m_213877_));
        // Marine forms are capped separately: 12 spawned, 10 expected to remain.
        assertEquals(10, marines.stream().filter(e -> !e.m_213877_()).count());
    }

    private static Entity spawn(ServerLevel level, EntityType<?> type, int x) {
        Entity entity = type.m_20615_(level);
        entity.m_6034_(x + 5, 64, 0);
        level.m_7967_(entity);
        return entity;
    }

    @Test
    void chunkLoadingMobKeepsItsChunkTicketedWhileAlive() {
        ServerLevel level = TestHost.level();
        ServerChunkCache chunks = level.m_7726_();
        LinkmindOneEntity linkmind = EntityRegistry.LINKMIND_ONE.get().m_20615_(level);
        linkmind.m_6034_(2000, 64, 0);
        level.m_7967_(linkmind);
        // x 2000 ÷ 16 = 125, so the linkmind stands in chunk (125, 0).
        ChunkPos chunk = new ChunkPos(125, 0);
        // The expected ticket is built with the same type, position, level 2 and key, so that
        // contains() can match it by equality.
        ServerChunkCache.Ticket ticket = new ServerChunkCache.Ticket(TicketTypeRegistry.CHUNK_LOADER, chunk, 2, chunk);
        // Simulates the linkmind moving from section x 124 into section x 125, which is what
        // registers the ticket.
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringSection(linkmind, SectionPos.m_123173_(124, 4, 0), SectionPos.m_123173_(125, 4, 0)));
        // The request key is the mob's chunk id followed by the chunk's string form.
        String id = linkmind.getChunkId() + chunk;
        assertTrue(chunks.tickets().contains(ticket) && WorldDataUtils.activeRequests.containsKey(id));

        MinecraftServer server = TestHost.minecraftServer();
        // One tick past the lifespan: a living mob must still hold its ticket.
        for (int i = 0; i < linkmind.chunkLifespan() + 1; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        assertTrue(chunks.tickets().contains(ticket));
        linkmind.m_146870_();
        // After m_146870_, the same number of ticks must drop both the ticket and the request
        // entry.
        for (int i = 0; i < linkmind.chunkLifespan() + 1; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        assertFalse(chunks.tickets().contains(ticket) || WorldDataUtils.activeRequests.containsKey(id));
    }

    @Test
    void joiningMobsGetFloodGoalsOnceAndTargetsOnBodiesOrInvinciblePlayersAreCancelled() {
        ServerLevel level = TestHost.level();
        // The villager and the zombie are built from ad hoc entity types, not from a registry.
        Villager villager = new Villager(EntityType.Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC).m_20712_("minecraft:villager"), level);
        Zombie zombie = new Zombie(EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20712_("minecraft:zombie"), level);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(villager, level));
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, level));
        // Each join event posted once must leave 17 goals of the checked kind on each mob.
        assertEquals(17, villager.f_21345_.m_148105_().stream().filter(g -> g.getGoal() instanceof AvoidEntityGoal).count());
        assertEquals(17, zombie.f_21346_.m_148105_().stream().filter(g -> g.getGoal() instanceof NearestAttackableTargetGoal).count());

        TestHost.TestPlayer player = new TestHost.TestPlayer(2000, 64, 0);
        // An invincible player flag makes targeting this player something the handler must cancel.
        player.flags().setInvincible(true);
        LivingChangeTargetEvent onPlayer = new LivingChangeTargetEvent(zombie, player, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        LivingChangeTargetEvent onBody = new LivingChangeTargetEvent(zombie, EntityRegistry.DEAD_HUMAN_FORM.get().m_20615_(level), LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        LivingChangeTargetEvent onVillager = new LivingChangeTargetEvent(zombie, villager, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        List.of(onPlayer, onBody, onVillager).forEach(MinecraftForge.EVENT_BUS::post);
        // Targeting the invincible player or a dead human form is cancelled; targeting the
        // villager is not.
        assertEquals(List.of(true, true, false), List.of(onPlayer.isCanceled(), onBody.isCanceled(), onVillager.isCanceled()));
        player.m_146870_();
    }

    @Test
    void aboveWaveThreeIllagersSparePlayersAndGolemsAlwaysIgnoreCorpses() {
        ServerLevel level = TestHost.level();
        Vindicator illager = new Vindicator(EntityType.Builder.<Vindicator>m_20704_(Vindicator::new, MobCategory.MONSTER).m_20712_("minecraft:vindicator"), level);
        IronGolem golem = new IronGolem(EntityType.Builder.<IronGolem>m_20704_(IronGolem::new, MobCategory.MISC).m_20712_("minecraft:iron_golem"), level);
        TestHost.TestPlayer player = new TestHost.TestPlayer(2000, 64, 0);
        // Runs against fresh world data so the wave changes do not leak into other tests.
        TestHost.withFreshWorldData(() -> {
            WorldDataUtils.getWorldDataRegistry(level).setWave(3);
            assertTrue(illager.m_6779_(player));
            WorldDataUtils.getWorldDataRegistry(level).setWave(4);
            // Moving from wave 3 to wave 4 flips the illager's m_6779_ result on the player from
            // true to false.
            assertFalse(illager.m_6779_(player));
        });
        // The golem's m_6549_ check refuses the cow-corpse type but accepts the human form.
        assertFalse(golem.m_6549_(EntityRegistry.COW_CORPSE.get()));
        assertTrue(golem.m_6549_(EntityRegistry.HUMAN_FORM.get()));
        player.m_146870_();
    }
}
