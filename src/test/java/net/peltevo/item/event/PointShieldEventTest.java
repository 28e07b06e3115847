/*
 * Equips a player with a red point-defense gauntlet in the offhand and starts using it, then hurts
 * the player twice: once as a melee attack from a human-form attacker and once with an arrow owned
 * by that attacker. The test checks that the player's health is still at its maximum, and that the
 * attacker's and the arrow's motion afterwards match fixed vectors.
 */
package net.peltevo.item.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ItemRegistry;
import org.junit.jupiter.api.Test;

/** A hit blocked with a point-defense gauntlet (ShieldBlockEvent) pushes the attacker back or reflects the projectile. */
class PointShieldEventTest {
    @Test
    void gauntletBlockPushesTheAttackerAndReflectsTheProjectile() {
        TestHost.TestPlayer player = TestHost.player(6200, 100, 0);
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ItemRegistry.POINT_DEFENSE_GAUNTLET_RED.get()));
        player.m_6672_(InteractionHand.OFF_HAND);
        LivingEntity attacker = EntityRegistry.HUMAN_FORM.get().m_20615_(TestHost.level());
        // The attacker stands two blocks along +z from the player, so being pushed away from the
        // player means moving along +z, as the expected (0, 0.5, 1.5) shows.
        attacker.m_7678_(6200, 100, 2, 180, 0);
        Arrow arrow = new Arrow(null, TestHost.level());
        // The arrow sits one block up, between the player and the attacker; its expected motion
        // (0, 0.75, 15) points back along +z, away from the player.
        arrow.m_7678_(6200, 101, 1, 180, 0);

        player.m_6469_(player.m_269291_().m_269333_(attacker), 4);
        player.m_6469_(player.m_269291_().m_269299_(arrow, attacker), 4);

        // Both hits must be fully blocked, so health equals max health.
        assertEquals(player.m_21233_(), player.m_21223_());
        assertVec(new Vec3(0, 0.5, 1.5), attacker.m_20184_());
        assertVec(new Vec3(0, 0.75, 15), arrow.m_20184_());
    }

    private static void assertVec(Vec3 expected, Vec3 actual) {
        // Compares by the distance between the vectors, so the combined error of all three
        // components must stay within 1e-4.
        assertEquals(0, expected.m_82554_(actual), 1e-4, () -> "expected " + expected + " but was " + actual);
    }
}
