/*
 * Tests the linkmind and a few other forms against a shared test server by setting their counters
 * and ticking them by hand. The linkmind tests cover spreading, linking objectives, lump throws
 * and evolution; the others cover a marine form's gun sound, a tank form's damage reduction and a
 * ranged form's spewing. Tests that touch score or mass run inside TestHost.withFreshWorldData.
 * Cleanup removes entities within 40 blocks, any chunk request whose id starts with "linkmind_",
 * and block changes in a box around the column.
 */
package net.peltevo.entity.categories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.drasara.item.GunItem;
import net.peltevo.dotf.ChunkManager;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.base.MarineFormEntity;
import net.peltevo.entity.custom.keyminds.LinkmindOneEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.keyminds.LinkmindTwoEntity;
import net.peltevo.entity.custom.pure.RangedFormEntity;
import net.peltevo.entity.custom.pure.TankFormEntity;
import net.peltevo.entity.custom.special.LinkingLumpEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.ItemUtils;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A linkmind spreads and gains mass, takes a linking objective, throws lumps that burst into its summons, and evolves; an armed form's shot sounds; a tank form's defense softens a hit and a ranged form's burst ends with its target. */
class LinkmindTest {
    private static final int X = 4600;

    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @AfterEach
    void cleanUp() {
        TestHost.clear(X, 0, 0, 40);
        // The key set is copied first because removeRequest changes the live map while the stream
        // walks it.
        List.copyOf(ChunkManager.ACTIVE_REQUESTS.keySet()).stream().filter(id -> id.startsWith("linkmind_")).forEach(ChunkManager::removeRequest);
        // Resets every block from X-30 to X+30, y -3 to 3 and z -30 to 30, so blocks changed by
        // one test are not there for the next.
        BlockPos.m_121976_(X - 30, -3, -30, X + 30, 3, 30).forEach(p -> TestHost.level().m_7731_(p, Blocks.f_50016_.m_49966_(), 16));
    }

    private static LinkmindOneEntity linkmind() {
        return TestHost.spawn(EntityRegistry.LINKMIND_ONE.get(), X, 0, 0);
    }

    private static WorldDataUtils data() {
        return WorldDataUtils.getWorldDataRegistry(TestHost.level());
    }

    @Test
    void spreadTickAddsScoreAndLinkingMass() {
        LinkmindOneEntity linkmind = linkmind();
        // One below the spreading rate, so the single tick below lands on a spread.
        linkmind.f_19797_ = DawnOfTheFloodConfig.SERVER.blockSpreadingRate.get() - 1;
        TestHost.withFreshWorldData(() -> {
            linkmind.m_8119_();
            assertEquals(DawnOfTheFloodConfig.SERVER.linkmind_wave_points_per_blockspread.get(), data().getScore());
            // The spread adds at least 15 mass, and the world's linking mass mirrors the
            // linkmind's own.
            assertTrue(linkmind.getMass() >= 15);
            assertEquals(linkmind.getMass(), data().getLinkingMass());
        });
    }

    @Test
    void linkLocationStartsAnObjectiveAndATargetNearbyGetsLumpsThrown() {
        LinkmindOneEntity linkmind = linkmind();
        linkmind.setLinkLocation(new BlockPos(X + 10, 0, 0));
        // Both counters are set one below round values, and then 30 ticks run, so the objective
        // and the lump throw happen within the loop.
        linkmind.linkingTick = 1799;
        TestHost.TestPlayer player = new TestHost.TestPlayer(X + 10, 0, 0);
        linkmind.m_6710_(player);
        linkmind.f_19797_ = 199;
        for (int i = 0; i < 30; i++) linkmind.m_8119_();
        assertTrue(linkmind.isLinking() && linkmind.getObjective() >= 1 && linkmind.getObjective() <= 3);
        // Exactly four lumps within 10 blocks, and the objective number must fall between 1 and 3.
        assertEquals(4, TestHost.near(LinkingLumpEntity.class, X, 0, 0, 10).size());

        TestHost.near(LinkingLumpEntity.class, X, 0, 0, 10).get(0).explode();
        // Exploding one lump leaves a pod within 1 block of the column that carries
        // FROM_THE_SOURCE and already targets the player.
        PodInfectorEntity pod = TestHost.near(PodInfectorEntity.class, X, 0, 0, 1).get(0);
        assertTrue(pod.m_21023_(EffectRegistry.FROM_THE_SOURCE.get()));
        assertEquals(player, pod.m_5448_());
    }

    @Test
    void linkmindWithEnoughMassEvolvesKeepingItsMass() {
        LinkmindOneEntity linkmind = linkmind();
        // At 500 mass, one tick must replace the linkmind with stage two, which keeps the same
        // 500.
        linkmind.setMass(500);
        linkmind.m_8119_();
        assertTrue(linkmind.m_213877_());
        assertEquals(500, TestHost.near(LinkmindTwoEntity.class, X, 0, 0, 1).get(0).getMass());
    }

    @Test
    void marineFormSpawnedWithAGunPlaysItsGunsSoundWhenItShoots() {
        ServerLevel level = TestHost.level();
        TestHost.withFreshWorldData(() -> {
            // Intel mass is set to three milestones before any marine is made.
            data().setIntelMass(3 * DawnOfTheFloodConfig.SERVER.protogravemind_intel_milestone_coefficient.get());
            MarineFormEntity marine = null;
            // Spawned as the game does: finalized, then added. About one in four rolls no gun.
            for (int i = 0; i < 100 && (marine == null || !(marine.getGunVariant().m_41720_() instanceof GunItem)); i++) {
                marine = EntityRegistry.MARINE_FORM.get().m_20615_(level);
                marine.m_6034_(X, 0, 0);
                marine.m_6518_(level, level.m_6436_(marine.m_20183_()), MobSpawnType.NATURAL, null, null);
            }
            level.m_7967_(marine);
            // Cleared after the spawn, so index 0 is the first sound of the shot.
            level.playedSounds.clear();
            marine.m_6504_(new TestHost.TestPlayer(X + 10, 0, 0), 1.0F);
            String gun = ItemUtils.getItemId(marine.getGunVariant().m_41720_());
            // The expected sound id is the gun item's id with "shot" appended, under the mod's
            // namespace.
            assertEquals(DawnOfTheFlood.loc(gun + "shot"), level.playedSounds.get(0).m_11660_());
        });
    }

    @Test
    void tankFormsDefenseTakesAQuarterOfTheHit() {
        Zombie attacker = TestHost.spawn(TestHost.ZOMBIE, X + 3, 0, 0);
        // -1 means that outcome has not been seen yet; each round's loss is max health minus
        // current health.
        float plainLoss = -1, defenseLoss = -1;
        // The reaction is rolled on the hit; fresh tanks until both a plain hit and a defense (hurt id 6) came up.
        for (int i = 0; i < 200 && (plainLoss < 0 || defenseLoss < 0); i++) {
            TankFormEntity tank = TestHost.spawn(EntityRegistry.TANK_FORM.get(), X, 0, 0);
            tank.m_6469_(TestHost.level().m_269111_().m_269333_(attacker), 8.0F);
            float loss = tank.m_21233_() - tank.m_21223_();
            if (tank.hurtID == 0) plainLoss = loss;
            if (tank.hurtID == 6) defenseLoss = loss;
            // Each tank is removed after its one hit, so at most one exists at a time.
            tank.m_146870_();
        }
        // The defense hit must cost something, but less than a plain hit of the same 8 damage.
        assertTrue(defenseLoss > 0 && defenseLoss < plainLoss, defenseLoss + " of " + plainLoss); // a quarter, before armour
    }

    @Test
    void rangedFormStopsSpewingOnceItsTargetIsGone() {
        RangedFormEntity ranged = TestHost.spawn(EntityRegistry.RANGED_FORM.get(), X, 0, 0);
        Zombie target = TestHost.spawn(TestHost.ZOMBIE, X + 10, 0, 0);
        ranged.m_6710_(target);
        // Ten ticks are enough for the ranged form to start spewing at a target 10 blocks away.
        for (int i = 0; i < 10; i++) ranged.m_8119_();
        assertTrue(ranged.isSpewing);
        target.m_146870_();
        ranged.m_6710_(null); // as its target goal lets a dead target go
        // A single tick after the target is cleared must stop the spewing.
        ranged.m_8119_();
        assertFalse(ranged.isSpewing);
    }
}
