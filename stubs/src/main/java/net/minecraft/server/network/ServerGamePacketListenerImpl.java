// Stand-in for Minecraft 1.20.1: net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection on the server. Nothing is transmitted: packets sent are recorded. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    public void m_9829_(Packet<?> packet) { sent.add(packet); }
    /** The packets sent so far. */
    public List<Packet<?>> sentPackets() { return sent; }
}
