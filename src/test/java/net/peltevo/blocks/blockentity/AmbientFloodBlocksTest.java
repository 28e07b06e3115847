/*
 * Each test builds its scene far from the origin in TestHost's shared server level, ticks the
 * level, and saves what it will check. It then removes the mobs and blocks it added before
 * asserting, so a failed assertion does not leave them behind for later tests. The hive test keeps
 * a player near a closed hive for 3600 ticks in all. The two egg tests collect the pods around the
 * egg after a single tick.
 */
package net.peltevo.blocks.blockentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.peltevo.blocks.GreenFloodHiveBlockClosed;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EffectRegistry;
import org.junit.jupiter.api.Test;

/** Hives open near a player, blood splashes dry up, eggs burst into pods, blooms give fumes. */
class AmbientFloodBlocksTest {
    @Test
    void hiveOpensAfterAnHourNearAPlayerAndBloodSplashDriesUp() {
        ServerLevel level = TestHost.level();
        // The splash sits 3 blocks along x from the hive, and the player is placed 10 blocks along
        // z from it, so one player is near both blocks.
        BlockPos hive = new BlockPos(5000, 70, 40), splash = hive.m_7918_(3, 0, 0);
        level.m_7731_(hive, BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_CLOSED.get().m_49966_().m_61124_(GreenFloodHiveBlockClosed.FACING_VERTICAL, Direction.DOWN), 3);
        level.m_7731_(splash, BlockRegistry.BLOOD_SPLASH1.get().m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), level, "t5");
        player.m_6034_(5000.5, 70, 50.5);
        level.m_7967_(player);
        // The splash is checked at 2500 ticks to show it outlasts that time. The next loop carries
        // on from 2500 to make 3600 ticks in all.
        for (int i = 0; i < 2500; i++) level.tick();
        assertEquals(BlockRegistry.BLOOD_SPLASH1.get(), level.m_8055_(splash).m_60734_(), "splash lasts 2500 ticks");
        for (int i = 2500; i < 3600; i++) level.tick();
        // The hive's state is saved before the player and hive are removed, so the assertions
        // below read the state the 3600 ticks produced.
        BlockState open = level.m_8055_(hive);
        player.m_146870_();
        level.m_7731_(hive, Blocks.f_50016_.m_49966_(), 3);
        assertTrue(level.m_8055_(splash).m_60795_(), "splash gone");
        assertEquals(BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_OPEN.get(), open.m_60734_());
        // The open hive must keep the vertical facing the closed hive had, DOWN here.
        assertEquals(Direction.DOWN, open.m_61143_(GreenFloodHiveBlockClosed.FACING_VERTICAL));
    }

    @Test
    void eggBurstsIntoPodsAtAMobAndBloomGivesItFumes() {
        ServerLevel level = TestHost.level();
        BlockPos egg = new BlockPos(5000, 64, 50);
        level.m_7731_(egg, BlockRegistry.FLOOD_BIG_EGG.get().m_49966_(), 3);
        Zombie zombie = TestHost.zombie(5000.5, 64, 51.5);
        level.m_7967_(zombie);
        level.tick();
        // Only pods within 3 blocks of the egg's box are counted, one tick after the zombie is
        // added.
        List<PodInfectorEntity> pods = level.m_45976_(PodInfectorEntity.class, new AABB(egg).m_82400_(3));
        // No bloom block is placed here. The bloom's method is called directly, 60 times, at the
        // egg's position with the zombie.
        for (int i = 0; i < 60; i++) BlockRegistry.FLOOD_BLOOM.get().m_7892_(BlockRegistry.FLOOD_BLOOM.get().m_49966_(), level, egg, zombie);
        boolean fumes = zombie.m_21023_(EffectRegistry.FLOOD_FUMES.get());
        pods.forEach(pod -> pod.m_146870_());
        zombie.m_146870_();
        assertTrue(level.m_8055_(egg).m_60795_(), "egg burst");
        assertFalse(pods.isEmpty());
        // Every pod found must target this zombie and carry FROM_THE_SOURCE, not just one of them.
        assertTrue(pods.stream().allMatch(pod -> pod.m_5448_() == zombie && pod.m_21023_(EffectRegistry.FROM_THE_SOURCE.get())));
        assertTrue(fumes, "bloom contact gives flood fumes");
    }

    @Test
    void greenEggBurstsOnceWhenTwoMobsAreNear() {
        ServerLevel level = TestHost.level();
        BlockPos egg = new BlockPos(5010, 64, 50);
        level.m_7731_(egg, BlockRegistry.GREEN_FLOOD_BIG_EGG.get().m_49966_(), 3);
        // The two zombies stand a block apart, and both are inside the 3-block search box.
        Zombie first = TestHost.zombie(5010.5, 64, 51.5), second = TestHost.zombie(5011.5, 64, 50.5);
        level.m_7967_(first);
        level.m_7967_(second);
        level.tick();
        List<PodInfectorEntity> pods = level.m_45976_(PodInfectorEntity.class, new AABB(egg).m_82400_(3));
        pods.forEach(pod -> pod.m_146870_());
        first.m_146870_();
        second.m_146870_();
        assertFalse(pods.isEmpty());
        // Mapping pods to their targets and keeping distinct ones gives 1 when every pod came from
        // one burst at one mob; a burst at each zombie would give 2.
        assertEquals(1, pods.stream().map(pod -> pod.m_5448_()).distinct().count(), "one burst, at one mob");
    }
}
