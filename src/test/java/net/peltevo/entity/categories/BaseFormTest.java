/*
 * Drives a shared test server by hand: each test spawns a human form, or a carrier form, at a
 * fixed column and ticks it directly, then checks what ends up in the world. Tests that touch
 * wave, score or encounter state run inside TestHost.withFreshWorldData, and the world data is
 * read back through data(). After each test, cleanUp clears entities within 20 blocks of the
 * column, so tests do not see each other's spawns.
 */
package net.peltevo.entity.categories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.peltevo.client.special.jumpscarevfx.JumpscareLocator;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A base form ages into a carrier, a corsair bursts into pods, the first encounter jumpscares, deaths cost score, a dead form stays for its animation and a killed carrier still drops. */
class BaseFormTest {
    /**
     * Each test class works at its own x column (the other files here use 4600 and 4200), which
     * keeps their spawns and cleanups apart.
     */
    private static final int X = 4000;

    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @AfterEach
    void cleanUp() {
        TestHost.clear(X, 0, 0, 20);
    }

    private static HumanFormEntity form() {
        return TestHost.spawn(EntityRegistry.HUMAN_FORM.get(), X, 0, 0);
    }

    private static WorldDataUtils data() {
        return WorldDataUtils.getWorldDataRegistry(TestHost.level());
    }

    @Test
    void agedFormTurnsIntoACarrierInItsPlace() {
        HumanFormEntity form = form();
        // One below the configured age, so the single tick that follows reaches it.
        form.setAge(DawnOfTheFloodConfig.SERVER.base_to_carrier_form_age.get() - 1);
        form.m_8119_();
        assertTrue(form.m_213877_());
        // The carrier must appear at the form's exact position, within 1 block of the column.
        assertEquals(new Vec3(X, 0, 0), TestHost.near(CarrierFormEntity.class, X, 0, 0, 1).get(0).m_20182_());
    }

    @Test
    void corsairNextToItsTargetBurstsIntoTwoPodsFromTheSource() {
        HumanFormEntity form = form();
        form.hasLivingDeadBody = false;
        form.setVariant(BaseForm.CORSAIR);
        ServerPlayer target = new TestHost.TestPlayer(X + 2, 0, 0);
        form.m_6710_(target);
        // Marking the base form as already encountered keeps the first-encounter path, which the
        // next test exercises, out of this run.
        TestHost.withFreshWorldData(() -> {
            data().setHasEncounteredBaseForm(true);
            // Up to 60 ticks, stopping as soon as the form is removed.
            for (int i = 0; i < 60 && !form.m_213877_(); i++) form.m_8119_();
        });
        assertTrue(form.m_213877_());
        // The target carries the same effect that each pod clears from itself every server tick.
        assertTrue(target.m_21023_(MobEffects.f_19614_));
        // Exactly two pods must be within 1 block, and each must carry the FROM_THE_SOURCE effect.
        assertEquals(2, TestHost.near(PodInfectorEntity.class, X, 0, 0, 1).size());
        TestHost.near(PodInfectorEntity.class, X, 0, 0, 1).forEach(pod -> assertTrue(pod.m_21023_(EffectRegistry.FROM_THE_SOURCE.get())));
    }

    @Test
    void firstPlayerCloseToABaseFormGetsTheOnlyJumpscare() {
        HumanFormEntity form = form();
        // The player is 3 blocks from the form, and two ticks are allowed for the encounter to
        // register.
        new TestHost.TestPlayer(X + 3, 0, 0);
        TestHost.withFreshWorldData(() -> {
            form.m_8119_();
            form.m_8119_();
            assertTrue(data().hasEncounteredBaseForm());
        });
        // Exactly one jumpscare locator within 10 blocks, counted after the fresh data scope ends.
        assertEquals(1, TestHost.near(JumpscareLocator.class, X, 0, 0, 10).size());
    }

    @Test
    void deathCostsScoreFromWaveTwoOnly() {
        TestHost.withFreshWorldData(() -> {
            data().setWave(2);
            int score = data().getScore();
            // At wave 2 one death lowers the score by exactly 20; at wave 1 the score must equal
            // the configured wave1_points after the death.
            form().m_6667_(TestHost.level().m_269111_().m_269318_());
            assertEquals(score - 20, data().getScore());
            data().setWave(1);
            form().m_6667_(TestHost.level().m_269111_().m_269318_());
            assertEquals(DawnOfTheFloodConfig.DATAGEN.wave1_points.get(), data().getScore());
        });
    }

    @Test
    void deadFormStaysThirtyTicksForItsAnimationUnlessItLeftACorpse() {
        TestHost.withFreshWorldData(() -> {
            HumanFormEntity form = form();
            form.setIsReanimated(true); // a form that was reanimated leaves no corpse
            form.m_21153_(0.0F);
            form.m_6667_(TestHost.level().m_269111_().m_269318_());
            // Ticks 1 to 29 must leave the form in the world, and the 30th removes it.
            for (int i = 1; i < 30; i++) {
                form.m_8119_();
                assertFalse(form.m_213877_(), "death tick " + i);
            }
            form.m_8119_();
            assertTrue(form.m_213877_());

            HumanFormEntity leftACorpse = form();
            leftACorpse.m_21153_(0.0F);
            leftACorpse.m_6667_(TestHost.level().m_269111_().m_269318_());
            // The form is flagged for discard directly, so a single tick must remove it.
            leftACorpse.willDiscard(true); // as on the death's 1 in 8 corpse roll
            leftACorpse.m_8119_();
            assertTrue(leftACorpse.m_213877_());
        });
    }

    @Test
    void killedCarrierGoesThroughDeathHandlingBeforeItBursts() {
        CarrierFormEntity carrier = TestHost.spawn(EntityRegistry.CARRIER_FORM.get(), X, 0, 0);
        DropsSeen drops = new DropsSeen();
        // Unregistered in finally so the listener never outlives this test, even when the death
        // throws.
        MinecraftForge.EVENT_BUS.register(drops);
        try {
            TestHost.withFreshWorldData(() -> carrier.m_6667_(TestHost.level().m_269111_().m_269318_()));
        } finally {
            MinecraftForge.EVENT_BUS.unregister(drops);
        }
        // The drops event must fire exactly once, for the carrier itself.
        assertEquals(List.of(carrier), drops.of);
        assertTrue(carrier.m_213877_(), "and it burst");
    }

    /** The entities whose death drops were offered. */
    public static class DropsSeen {
        /**
         * Filled by the event bus while this listener is registered.
         */
        final List<Entity> of = new ArrayList<>();

        @SubscribeEvent
        public void dropped(LivingDropsEvent event) {
            of.add(event.getEntity());
        }
    }
}
