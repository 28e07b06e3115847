package net.peltevo.network.messages.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabridge.fabricmc.network.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import org.junit.jupiter.api.Test;

/**
 * An ability the client tries is started by the server (send_ability_player_use), played back on the client
 * (send_ability_use) and ends after its sections have run their ticks.
 */
class PlayerUseAbilityMessageClientTest {
    private static boolean fireRunning(LivingEntity entity) {
        return AnimationAbilityHandler.INSTANCE.getAbility(entity, AnimationAbilityHandler.GUN_FIRE).isUsing();
    }

    private static void tick(LivingEntity entity, int ticks) {
        for (int i = 0; i < ticks; i++) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(entity));
    }

    @Test
    void aTriedAbilityRunsOnBothSidesThenEnds() {
        TestHost.client();
        // A separate server and level from the shared host keep this player out of the other
        // tests.
        MinecraftServer server = new MinecraftServer();
        ServerPlayer serverPlayer = new ServerPlayer(server, new ServerLevel(server), "t7");
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        LocalPlayer local = new LocalPlayer(mc.f_91073_, "t7");
        // The client player takes the server player's id.
        local.m_20234_(serverPlayer.m_19879_()); // the same entity on both sides, as the spawn packet makes it
        mc.f_91073_.m_7967_(local);
        for (LivingEntity player : new LivingEntity[]{serverPlayer, local}) { // as on joining a level
            AnimationAbilityHandler.INSTANCE.getAbilityCapability(player).instanceAbilities(player);
        }
        // Links the client to this server player so client messages reach the server side.
        ClientPlayNetworking.connect(server, serverPlayer, null, null);
        try {
            // Sent from the client player. The two asserts right after it show the round trip has
            // finished by the time the call returns.
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(local, AnimationAbilityHandler.GUN_FIRE);
            assertTrue(fireRunning(serverPlayer), "started on the server");
            assertTrue(fireRunning(local), "played back on the client");
            // gun_fire: an instant section, then 6 ticks of recovery; tried again while it runs, it does not restart
            tick(serverPlayer, 3);
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(local, AnimationAbilityHandler.GUN_FIRE);
            tick(serverPlayer, 3);
            assertTrue(fireRunning(serverPlayer));
            tick(serverPlayer, 1);
            assertFalse(fireRunning(serverPlayer));
        } finally {
            // Disconnected, and the client level cleared, even when an assertion fails, so later
            // client tests start without them.
            ClientPlayNetworking.connect(null, null, null, null);
            mc.f_91073_ = null;
        }
    }
}
