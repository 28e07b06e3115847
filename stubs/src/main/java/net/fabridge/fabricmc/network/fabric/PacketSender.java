// Stand-in for Fabridge: net.fabridge.fabricmc.network.fabric.PacketSender.
package net.fabridge.fabricmc.network.fabric;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// Sends a packet back to the other side of the connection a receiver was called for.
@FunctionalInterface
public interface PacketSender {
    void sendPacket(ResourceLocation channelName, FriendlyByteBuf buf);
}
