/*
 * send routes one message to the server as this player, then runs the gun's inventory tick the
 * given number of times. The message is therefore handled before any time passes. The reload test
 * shows that firing an empty gun with no ammo starts nothing, and that a reload takes 30 ticks and
 * refuses a second request while it runs. The melee test checks the damage dealt to a player
 * placed just ahead.
 */
package net.drasara.network.messages.send;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.drasara.data.GunData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.GunRegistry;
import net.peltevo.registry.ItemRegistry;
import org.junit.jupiter.api.Test;

/** The reload key refills the held gun's magazine from the ammo items carried; the melee key hits what is ahead. */
class ReloadMessageTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own player and gun
     * while sharing the host level.
     */
    private final ServerLevel level = TestHost.level();
    private final ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), level, "t7reloader");
    private final ItemStack gun = new ItemStack(GunRegistry.M6_MAGNUM.get());

    /**
     * The sender is always reset in finally, even when handling throws, so no later message is
     * credited to this player.
     */
    private void send(Object message, int ticks) {
        SimpleChannel.setServerSidePlayer(() -> player);
        try {
            DawnOfTheFlood.PACKET_HANDLER.sendToServer(message);
        } finally {
            SimpleChannel.setServerSidePlayer(() -> null);
        }
        for (int i = 0; i < ticks; i++) gun.m_41666_(level, player, 0, true); // the held gun's inventory tick
    }

    @Test
    void reloadTakesTheMissingRoundsFromTheAmmoCarried() {
        player.m_21008_(InteractionHand.MAIN_HAND, gun);
        send(new FireKeyMessage(true), 40); // empty magazine, no ammo carried: no reload
        assertFalse(GunData.from(gun).reloading());
        ItemStack ammo = new ItemStack(ItemRegistry.M6G_MAGNUM_AMMO.get(), 20);
        // Slot 5 of the main inventory holds the 20 rounds the reload draws from.
        player.m_150109_().f_35974_.set(5, ammo);
        GunData.from(gun).ammo.set(3);
        // 29 ticks leaves the 30-tick reload one tick short, so the magazine still shows 3.
        send(new ReloadMessage(), 29); // the magnum reloads in 30 ticks
        assertTrue(GunData.from(gun).reloading());
        assertEquals(3, GunData.from(gun).ammo.get());
        send(new ReloadMessage(), 1); // refused while reloading: the last tick ends the first one
        // 3 + 5 = 8 rounds in the magazine, and the 5 come from the stack of 20, leaving 15.
        assertEquals(8, GunData.from(gun).ammo.get());
        assertEquals(15, ammo.m_41613_());
        assertFalse(GunData.from(gun).reloading());
    }

    @Test
    void meleeHitsTheEntityInReach() {
        ServerPlayer target = new ServerPlayer(TestHost.minecraftServer(), level, "t7meleed");
        // Yaw 0 faces +z, so the target at z 2.0 stands 1.5 blocks ahead, on the line of sight.
        player.m_7678_(7010.5, 64, 0.5, 0, 0);
        target.m_7678_(7010.5, 64, 2.0, 0, 0);
        level.m_7967_(target);
        player.m_21008_(InteractionHand.MAIN_HAND, gun);
        try {
            send(new MeleeAttackMessage(), 0);
            // The swing takes exactly 6 from full health.
            assertEquals(target.m_21233_() - 6, target.m_21223_(), 1e-4);
            assertTrue(GunData.from(gun).attacking());
        } finally {
            target.m_146870_();
        }
    }
}
