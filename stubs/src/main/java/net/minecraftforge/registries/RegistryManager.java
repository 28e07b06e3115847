// Stand-in for Forge 47 (1.20.1): net.minecraftforge.registries.RegistryManager.
package net.minecraftforge.registries;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** All registries by name, one per registry key, made on first use (vanilla `Registries.*` keys included). */
public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();
    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        // An unknown key gets a new empty registry here; Forge's lookup gives null instead.
        return (ForgeRegistry<V>) registries.computeIfAbsent(key.m_135782_(), n -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceLocation name) {
        return (ForgeRegistry<V>) registries.get(name);
    }

    /** The registry keys known so far, in no particular order. */
    public List<ResourceKey<? extends Registry<?>>> getRegistryKeys() {
        return registries.values().stream().<ResourceKey<? extends Registry<?>>>map(ForgeRegistry::getRegistryKey).toList();
    }
}
