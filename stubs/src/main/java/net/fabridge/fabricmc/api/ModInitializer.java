// Stand-in for Fabridge: net.fabridge.fabricmc.api.ModInitializer.
package net.fabridge.fabricmc.api;

public interface ModInitializer {
}
