// Stand-in for Fabridge: net.fabridge.fabricmc.network.fabric.PacketSender.
package net.fabridge.fabricmc.network.fabric;

public interface PacketSender {
}
