// Stand-in for Fabridge: net.fabridge.fabricmc.api.ClientModInitializer.
package net.fabridge.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitialize();
}
