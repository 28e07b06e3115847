/*
 * Both messages are sent as if from the client. setServerSidePlayer makes the server side treat
 * them as coming from this player until it is reset in finally. A PlayerVariablesSyncMessage with
 * true, then false, turns the player's zooming state on and off. Each AdjustZoomFovMessage(1)
 * moves the held sniper's zoomStep forward by one, and the step is read back after every send.
 */
package net.drasara.network.messages.send;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.drasara.data.GunData;
import net.drasara.network.ModVariables;
import net.drasara.network.messages.receive.PlayerVariablesSyncMessage;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.GunRegistry;
import org.junit.jupiter.api.Test;

/** The server learns when the player aims, and the zoom key steps the held scope through its three magnifications. */
class AdjustZoomFovMessageTest {
    @Test
    void aimingIsKnownToTheServerAndTheZoomKeyCyclesTheScope() {
        ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), TestHost.level(), "t7aimer");
        ItemStack sniper = new ItemStack(GunRegistry.SRS99_SNIPER.get());
        player.m_21008_(InteractionHand.MAIN_HAND, sniper);
        // Server handlers of the packets below see this player as the sender.
        SimpleChannel.setServerSidePlayer(() -> player);
        try {
            DawnOfTheFlood.PACKET_HANDLER.sendToServer(new PlayerVariablesSyncMessage(true));
            assertTrue(ModVariables.isZooming(player));
            List<Integer> steps = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                // One step up per message, starting from 0. The step after 2 wraps to 0, so three
                // sends record 1, 2, 0.
                DawnOfTheFlood.PACKET_HANDLER.sendToServer(new AdjustZoomFovMessage(1));
                steps.add(GunData.from(sniper).zoomStep.get());
            }
            assertEquals(List.of(1, 2, 0), steps);
            DawnOfTheFlood.PACKET_HANDLER.sendToServer(new PlayerVariablesSyncMessage(false));
            assertFalse(ModVariables.isZooming(player));
        } finally {
            SimpleChannel.setServerSidePlayer(() -> null);
            // Cleared directly as well, so a failed assertion still leaves no aiming state behind
            // for later tests.
            ModVariables.setZooming(player, false);
        }
    }
}
