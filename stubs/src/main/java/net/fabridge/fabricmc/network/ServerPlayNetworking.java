// Stand-in for Fabridge: net.fabridge.fabricmc.network.ServerPlayNetworking.
package net.fabridge.fabricmc.network;

public class ServerPlayNetworking {
}
