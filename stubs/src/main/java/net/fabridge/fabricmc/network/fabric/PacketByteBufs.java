// Stand-in for Fabridge: net.fabridge.fabricmc.network.fabric.PacketByteBufs.
package net.fabridge.fabricmc.network.fabric;

public class PacketByteBufs {
}
