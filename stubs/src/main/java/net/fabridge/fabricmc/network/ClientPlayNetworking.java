// Stand-in for Fabridge: net.fabridge.fabricmc.network.ClientPlayNetworking.
package net.fabridge.fabricmc.network;

public class ClientPlayNetworking {
}
