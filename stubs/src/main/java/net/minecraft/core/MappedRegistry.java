// Stand-in for Minecraft 1.20.1: net.minecraft.core.MappedRegistry.
package net.minecraft.core;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

/** A registry view over the shared name-to-value store of its key (Forge's RegistryManager holds the entries). */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new ConcurrentHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * Reads Forge's active registry; Minecraft's keeps its own entries.
     */
    private ForgeRegistry<T> store() { return RegistryManager.ACTIVE.getRegistry(key); }

    @Override public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
    @Override public T m_7745_(ResourceLocation name) { return store().getValue(name); }
    @Override public ResourceLocation m_7981_(T value) { return store().getKey(value); }
    @Override public synchronized Holder.Reference<T> m_246971_(ResourceKey<T> k) {
        T value = m_7745_(k.m_135782_());
        if (value == null) throw new IllegalStateException("Missing key in " + key + ": " + k);
        T v = value;
        Holder.Reference<T> h = holders.get(k.m_135782_());
        // Makes a tagless holder anew when the value changed; Minecraft keeps one per key with
        // bound tags.
        if (h == null || h.m_203334_() != v) holders.put(k.m_135782_(), h = new Holder.Reference<>(k, v));
        return h;
    }
    @Override public Iterator<T> iterator() { return store().iterator(); }
    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
