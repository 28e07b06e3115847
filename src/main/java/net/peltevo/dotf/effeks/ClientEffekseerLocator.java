package net.peltevo.dotf.effeks;

import dev.architectury.registry.ReloadListenerRegistry;

import mod.chloeprime.aaaparticles.client.loader.EffekAssetLoader;

import net.fabridge.fabricmc.api.ClientModInitializer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.peltevo.util.PerformanceEngine;

/**
 * Registers the Effekseer asset loader for the mod's effeks on the client.
 *
 * @see EffekAssetLoader
 */
public class ClientEffekseerLocator implements ClientModInitializer {

    @Override
    public void onInitialize() {
        // In performance mode the loader is never registered, so no effek assets are loaded on
        // reload.
        if (PerformanceEngine.hasPerformanceModeOn()) {
            return;
        }
        // Register the EffekAssetLoader as a client resource reload listener under "dotf:effeks".
        ReloadListenerRegistry.register(PackType.CLIENT_RESOURCES,new EffekAssetLoader(),new ResourceLocation("dotf", "effeks"));
    }
}
