/*
 * Drives the mod's event handlers by posting Forge events straight onto MinecraftForge.EVENT_BUS
 * against the TestHost server level, then reads the results back from the world data that
 * WorldDataUtils returns. Level ticks are checked for score gains, the constant-zero game rule and
 * once-per-game-tick timers. Score values are checked against wave thresholds, and two deaths are
 * checked for the score changes they cause. Player ticks are checked for the invincibility flag,
 * and a sleep attempt near the gravemind is checked for refusal. Each test runs inside
 * TestHost.withFreshWorldData, and the level's difficulty and game rule are changed only inside
 * try/finally.
 */
package net.peltevo.event.extra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.GameruleRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Score accrual, wave from score and sinks; player-tick services and refused sleep. */
class PlayerPhaseEventTest {
    @BeforeAll
    static void load() {
        // Starts the shared test server once, before any test asks TestHost for its level.
        TestHost.server();
    }

    @Test
    void levelTicksAccrueScoreByWaveAndDifficulty() {
        ServerLevel level = TestHost.level();
        TestHost.withFreshWorldData(() -> {
            WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
            data.setScore(20_000); // wave 2: 2*3 + 2^3 + 2 = 16 a gain, x3 on hard
            level.setDifficulty(Difficulty.HARD);
            try {
                // Two thousand END-phase ticks give the handler room to award the gain several
                // times.
                for (int i = 0; i < 2000; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
            } finally {
                // The level is shared by every test, so difficulty goes back to NORMAL even if a
                // tick throws.
                level.setDifficulty(Difficulty.NORMAL);
            }
            int gained = data.getScore() - 20_000;
            // The count of gains in 2000 ticks is left open; only the step is fixed, so any whole
            // multiple of 48 (16 × 3) passes.
            assertTrue(gained > 0 && gained % 48 == 0, "gained " + gained);

            // The rule the mod registered while loading: the score stays at zero after every tick, gains included.
            level.m_46469_().m_46170_(GameruleRegistry.CONSTANT_ZERO_WAVE_POINTS).m_46246_(true, null);
            try {
                for (int i = 0; i < 800; i++) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
                    // Checked after each tick, so a gain that is later cleared within the same run
                    // would still fail here.
                    assertEquals(0, data.getScore(), "tick " + i);
                }
            } finally {
                // Clearing the rule in finally keeps later tests from seeing a score pinned at
                // zero.
                level.m_46469_().m_46170_(GameruleRegistry.CONSTANT_ZERO_WAVE_POINTS).m_46246_(false, null);
            }
        });
    }

    @Test
    void aGameTickOfBothPhasesRunsTheWorldTimersOnce() {
        ServerLevel level = TestHost.level();
        TestHost.withFreshWorldData(() -> {
            WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
            data.setProtoGravemindSpawnCooldownTicks(10);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
            // A START and an END post for one game tick take the cooldown from 10 to 9, not 8, so
            // the timers advance on one phase only.
            assertEquals(9, data.getProtoGravemindSpawnCooldownTicks());
        });
    }

    @Test
    void waveFollowsScoreThresholdsAndKillsMoveTheScore() {
        ServerLevel level = TestHost.level();
        TestHost.withFreshWorldData(() -> {
            WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
            // Each score is set and the wave read back: 2500 is the first score of wave 1, 20 000
            // the first of wave 2, and from 50 000 000 up to Integer.MAX_VALUE the wave stays at
            // 7.
            assertEquals(List.of(0, 1, 1, 2, 6, 7, 7), Stream.of(2499, 2500, 19_999, 20_000, 49_999_999, 50_000_000, Integer.MAX_VALUE)
                    .map(score -> { data.setScore(score); return data.getWave(); }).toList());

            // A flood form's kill adds 5 at wave 0; a base form's death takes 20 from wave 2 on.
            HumanFormEntity killer = EntityRegistry.HUMAN_FORM.get().m_20615_(level);
            HumanFormEntity victim = EntityRegistry.HUMAN_FORM.get().m_20615_(level);
            data.setScore(0);
            // Posted by hand with a damage source built from the killer, at score 0.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, level.m_269111_().m_269333_(killer)));
            assertEquals(5, data.getScore());
            data.setScore(20_000);
            victim.m_6667_(level.m_269111_().m_269318_());
            assertEquals(19_980, data.getScore());
        });
    }

    @Test
    void playerTickMirrorsInvincibilityAndSleepNearGravemindIsRefused() {
        // The player stands at x 2000, which puts it 50 blocks from the gravemind placed at x
        // 2050.
        TestHost.TestPlayer player = new TestHost.TestPlayer(2000, 64, 0);
        TestHost.withFreshWorldData(() -> {
            player.flags().setInvincible(true);
            // The flag becomes visible through m_6673_ only after a player tick; the second tick
            // shows that clearing the flag is mirrored as well.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            assertTrue(player.m_6673_(TestHost.level().m_269111_().m_269318_()));
            player.flags().setInvincible(false);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            assertFalse(player.m_6673_(TestHost.level().m_269111_().m_269318_()));

            WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(TestHost.level());
            data.setDoesGravemindExist(true);
            data.setGravemindLocation(new BlockPos(2050, 64, 0));
            // The bed is the player's own block position, so the distance to the gravemind is the
            // player's distance.
            PlayerSleepInBedEvent sleep = new PlayerSleepInBedEvent(player, Optional.of(player.m_20183_()));
            MinecraftForge.EVENT_BUS.post(sleep);
            assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, sleep.getResultStatus());
            // Exactly one chat message, the bed-problem translation key, is sent to the player.
            assertEquals(List.of("bed_problem.dotf.closeToGravemindText"), player.chat);
            // The fresh world data reads a score of 360 once the two player ticks and the refused
            // sleep have run.
            assertEquals(360, data.getScore());
        });
        player.m_146870_();
    }
}
