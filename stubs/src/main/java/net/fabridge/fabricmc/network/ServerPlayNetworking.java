// Stand-in for Fabridge: net.fabridge.fabricmc.network.ServerPlayNetworking.
package net.fabridge.fabricmc.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

// Server-side receivers by channel id. Client and server share the process: a packet the client sends
// (ClientPlayNetworking.send) is handed straight to the receiver here, on the caller's thread.
public final class ServerPlayNetworking {
    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl handler, FriendlyByteBuf buf, PacketSender responseSender);
    }

    private static final Map<ResourceLocation, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    // false when the channel already has a receiver
    public static boolean registerGlobalReceiver(ResourceLocation channelName, PlayChannelHandler channelHandler) {
        return RECEIVERS.putIfAbsent(channelName, channelHandler) == null;
    }

    // Sends to one player's client: the client receiver for the channel gets the buffer.
    public static void send(ServerPlayer player, ResourceLocation channelName, FriendlyByteBuf buf) {
        ClientPlayNetworking.deliver(channelName, buf);
    }

    // Hands a packet from the given player to the server receiver; false when the channel has none.
    public static boolean deliver(ResourceLocation channelName, MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl handler, FriendlyByteBuf buf) {
        PlayChannelHandler receiver = RECEIVERS.get(channelName);
        if (receiver == null)
            return false;
        receiver.receive(server, player, handler, buf, (id, reply) -> send(player, id, reply));
        return true;
    }
}
