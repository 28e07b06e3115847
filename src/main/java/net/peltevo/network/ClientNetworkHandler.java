/*
 * Sets up the client side of the call-sound and ability-use channels after starting
 * ClientEffekseerLocator, and offers a server-side helper that sends one player the call-sound
 * packet. That helper writes only a block position, using m_130064_, so the call-sound receiver
 * has nothing else to read.
 */
package net.peltevo.network;

import net.fabridge.fabricmc.api.ClientModInitializer;
import net.fabridge.fabricmc.network.ClientPlayNetworking;
import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.fabridge.fabricmc.network.fabric.PacketByteBufs;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.peltevo.dotf.effeks.ClientEffekseerLocator;
import net.peltevo.network.messages.ModMessages;
import net.peltevo.network.messages.client.BlightstalkerCallSoundMessage;
import net.peltevo.network.messages.client.UseAbilityMessage;

public class ClientNetworkHandler implements ClientModInitializer {

    @Override
    public void onInitialize() {
        new ClientEffekseerLocator().onInitialize();

        ClientPlayNetworking.registerGlobalReceiver(BlightstalkerCallSoundMessage.ID,
                                                    BlightstalkerCallSoundMessage::receive);

        ClientPlayNetworking.registerGlobalReceiver(ModMessages.SEND_ABILITY_USE_ID, UseAbilityMessage::receive);
    }

    public static void registerClientNetwork() {
        // Lets a static call run the same setup. Each call starts the locator again and registers
        // both receivers again.
        new ClientNetworkHandler().onInitialize();
    }


    public static void sendS2CBlightstalkerCallSound(ServerPlayer player, BlockPos pos) {
        FriendlyByteBuf buf = PacketByteBufs.create();
        buf.m_130064_(pos);

        ServerPlayNetworking.send(player, BlightstalkerCallSoundMessage.ID, buf);
    }
}
