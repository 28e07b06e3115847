/*
 * The first test places a shooter at x 7000.5 facing +z, with a target 6 blocks ahead and two
 * rounds in a magnum. It sends two shots at once; the second is refused by the gun's pause, so one
 * round and one bullet entity are counted. It then ticks the level until the bullet strikes the
 * target and is removed. The second test fires a shotgun once and counts the pellet entities
 * spawned against the single shell spent. Both tests reset the sender and discard what they
 * spawned, so the shared level stays clean for the other tests.
 */
package net.drasara.network.messages.send;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.drasara.data.GunData;
import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.simple.SimpleChannel;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.GunRegistry;
import org.junit.jupiter.api.Test;

/** A shot sent by the client spends one round server-side and its bullet hurts what it flies into. */
class ShootMessageTest {
    @Test
    void aShotSpendsOneRoundAndItsBulletHurtsTheTargetAhead() {
        ServerLevel level = TestHost.level();
        ServerPlayer shooter = new ServerPlayer(TestHost.minecraftServer(), level, "t7shooter");
        ServerPlayer target = new ServerPlayer(TestHost.minecraftServer(), level, "t7target");
        shooter.m_7678_(7000.5, 64, 0.5, 0, 0); // looking along +z
        target.m_7678_(7000.5, 64, 6.5, 0, 0);
        level.m_7967_(target);
        ItemStack gun = new ItemStack(GunRegistry.M6_MAGNUM.get());
        GunData.from(gun).ammo.set(2);
        shooter.m_21008_(InteractionHand.MAIN_HAND, gun);
        SimpleChannel.setServerSidePlayer(() -> shooter);
        try {
            DawnOfTheFlood.PACKET_HANDLER.sendToServer(new ShootMessage(0));
            DawnOfTheFlood.PACKET_HANDLER.sendToServer(new ShootMessage(0)); // refused: the gun's pause is not over
            // A 20 x 30 x 30 box around both players, large enough to hold the bullet wherever it
            // flies between them.
            AABB around = new AABB(6990, 50, -10, 7010, 80, 20);
            assertEquals(1, GunData.from(gun).ammo.get());
            assertEquals(1, level.m_6443_(ProjectileEntity.class, around, p -> true).size());
            // The assertions expect five level ticks to be enough for the bullet to cross the 6
            // blocks and hit.
            for (int i = 0; i < 5; i++) level.tick();
            assertTrue(target.m_21223_() < target.m_21233_(), "the bullet hurt the target");
            assertTrue(level.m_6443_(ProjectileEntity.class, around, p -> true).isEmpty(), "the bullet is gone after the hit");
        } finally {
            SimpleChannel.setServerSidePlayer(() -> null);
            target.m_146870_();
            // A fresh box of the same size, so any bullet left after a failed assertion is still
            // removed.
            level.m_6443_(ProjectileEntity.class, new AABB(6990, 50, -10, 7010, 80, 20), p -> true).forEach(p -> p.m_146870_());
        }
    }

    @Test
    void aShotgunShotIsFivePelletsForOneShell() {
        ServerLevel level = TestHost.level();
        ServerPlayer shooter = new ServerPlayer(TestHost.minecraftServer(), level, "t7shotgunner");
        shooter.m_7678_(7005.5, 64, 0.5, 0, 0);
        ItemStack shotgun = new ItemStack(GunRegistry.M90_SHOTGUN.get());
        GunData.from(shotgun).ammo.set(3);
        shooter.m_21008_(InteractionHand.MAIN_HAND, shotgun);
        SimpleChannel.setServerSidePlayer(() -> shooter);
        DawnOfTheFlood.PACKET_HANDLER.sendToServer(new ShootMessage(6));
        SimpleChannel.setServerSidePlayer(() -> null);
        var pellets = level.m_6443_(ProjectileEntity.class, new AABB(7000, 60, -5, 7010, 70, 5), p -> true);
        // Discarded before the assertions, so a failing count still leaves no pellets in the
        // shared level.
        pellets.forEach(p -> p.m_146870_());
        assertEquals(5, pellets.size());
        // 3 - 1 = 2: all five pellets cost only one shell.
        assertEquals(2, GunData.from(shotgun).ammo.get());
    }
}
