/*
 * Handles a client-bound packet carrying one float. receive reads it from the buffer and stores it
 * as the local player's fog factor through the player's PlayerVariableUtils view. networkType
 * marks the message as client-side.
 */
package net.peltevo.network.messages.client;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;
import net.peltevo.util.PlayerVariableUtils;

public class FogFactorMessage implements NetworkMessage {

    public static final ResourceLocation ID = new ResourceLocation("dotf", "send_fog_factor");

    public static void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buffer, PacketSender sender) {
        float fogFactor = buffer.readFloat();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player, the float is still taken from the buffer but is not stored
        // anywhere.
        if (player != null) {
            PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils) player;
            playerVariableUtils.setFogFactor(fogFactor);
        }
    }

    @Override
    public NetworkType networkType() {
        return NetworkType.CLIENT;
    }
}
