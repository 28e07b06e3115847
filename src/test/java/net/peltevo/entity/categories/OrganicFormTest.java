/*
 * Drives organic flood entities tick by tick near x = X and inspects what is left. The first test
 * ticks a cow corpse a fixed number of times and finds the small deficient form at its spot. It
 * checks that form's organic mass against the corpse's two dimensions, then ticks the form until a
 * medium form replaces it. The second test runs a MergeWithOthersGoal by hand until the smaller
 * form is gone and checks that the masses add up. The server is loaded once before all tests, and
 * the area is cleared after each one.
 */
package net.peltevo.entity.categories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.peltevo.dotf.TestHost;
import net.peltevo.entity.ai.MergeWithOthersGoal;
import net.peltevo.entity.custom.special.carcasses.CowCorpseEntity;
import net.peltevo.entity.custom.organic.MediumDeficientFormEntity;
import net.peltevo.entity.custom.organic.SmallDeficientFormEntity;
import net.peltevo.registry.EntityRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An animal corpse decays into flesh that evolves by its mass; organic forms merge their masses. */
class OrganicFormTest {
    private static final int X = 4400;

    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @AfterEach
    void cleanUp() {
        TestHost.clear(X, 0, 0, 40);
    }

    @Test
    void corpseDecaysIntoFleshOfItsSizeWhichEvolvesToTheNextForm() {
        CowCorpseEntity corpse = TestHost.spawn(EntityRegistry.COW_CORPSE.get(), X, 0, 0);
        float size = corpse.m_20205_() + corpse.m_20206_();
        // The tick count is fixed at 428; if the corpse needed more, it would still be present and
        // the next assertion would fail.
        for (int i = 0; i < 28 + 400; i++) corpse.m_8119_();
        assertTrue(corpse.m_213877_());
        SmallDeficientFormEntity flesh = TestHost.near(SmallDeficientFormEntity.class, X, 0, 0, 1).get(0);
        // Mass is 75 × size² truncated to int; for example, size 2.3 gives 75 × 5.29 = 396.75, so
        // the flesh must hold 396.
        assertEquals((int) (75 * size * size), flesh.getOrganicMass());
        for (int i = 0; i < 40; i++) flesh.m_8119_();
        assertTrue(flesh.m_213877_());
        assertTrue(TestHost.near(MediumDeficientFormEntity.class, X, 0, 0, 1).get(0).getOrganicMass() >= (int) (75 * size * size));
    }

    @Test
    void theLargerOfTwoCloseFormsAbsorbsTheOther() {
        SmallDeficientFormEntity large = TestHost.spawn(EntityRegistry.SMALL_DEFICIENT_FORM.get(), X + 20, 0, 0);
        SmallDeficientFormEntity small = TestHost.spawn(EntityRegistry.SMALL_DEFICIENT_FORM.get(), X + 21, 0, 0);
        large.setOrganicMass(100);
        small.setOrganicMass(40);
        MergeWithOthersGoal goal = new MergeWithOthersGoal(small, 0.8D);
        // Each round calls m_8037_ only when m_8036_ returns true; the loop ends after 2000 rounds
        // or once small.m_213877_() is true.
        for (int i = 0; i < 2000 && !small.m_213877_(); i++) if (goal.m_8036_()) goal.m_8037_();
        assertTrue(small.m_213877_());
        assertFalse(large.m_213877_());
        // 100 + 40 = 140: the larger form takes on the whole mass of the one it absorbs.
        assertEquals(140, large.getOrganicMass());
    }
}
