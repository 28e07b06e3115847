// Stand-in for Fabridge: net.fabridge.fabricmc.network.ClientPlayNetworking.
package net.fabridge.fabricmc.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

// Client-side receivers by channel id. The in-process connection (server, the client's own player on
// the server side, its listeners) is set by the host with connect(..); send hands the buffer to the
// server receiver with that player.
public final class ClientPlayNetworking {
    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, PacketSender responseSender);
    }

    private static final Map<ResourceLocation, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static ServerGamePacketListenerImpl serverHandler;
    private static ClientPacketListener clientHandler;

    private ClientPlayNetworking() {
    }

    public static void connect(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl serverHandler, ClientPacketListener clientHandler) {
        ClientPlayNetworking.server = server;
        ClientPlayNetworking.player = player;
        ClientPlayNetworking.serverHandler = serverHandler;
        ClientPlayNetworking.clientHandler = clientHandler;
    }

    public static boolean registerGlobalReceiver(ResourceLocation channelName, PlayChannelHandler channelHandler) {
        return RECEIVERS.putIfAbsent(channelName, channelHandler) == null;
    }

    // Sends to the server: the server receiver for the channel gets the buffer and the client's player.
    public static void send(ResourceLocation channelName, FriendlyByteBuf buf) {
        ServerPlayNetworking.deliver(channelName, server, player, serverHandler, buf);
    }

    // Hands a packet from the server to the client receiver; false when the channel has none.
    public static boolean deliver(ResourceLocation channelName, FriendlyByteBuf buf) {
        PlayChannelHandler receiver = RECEIVERS.get(channelName);
        if (receiver == null)
            return false;
        receiver.receive(Minecraft.m_91087_(), clientHandler, buf, ClientPlayNetworking::send);
        return true;
    }
}
