// Stand-in for Minecraft 1.20.1: net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

/**
 * Empty here. Minecraft's Packet declares write and handle.
 */
public interface Packet<T extends net.minecraft.network.PacketListener> {
}
