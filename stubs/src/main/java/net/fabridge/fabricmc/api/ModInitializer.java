// Stand-in for Fabridge: net.fabridge.fabricmc.api.ModInitializer.
package net.fabridge.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
