// Stand-in for Fabridge: net.fabridge.fabricmc.api.ClientModInitializer.
package net.fabridge.fabricmc.api;

public interface ClientModInitializer {
}
