// Stand-in for Forge 47 (1.20.1): net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry as a map from name to value (in registration order) and back. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override public ResourceLocation getRegistryName() { return key.m_135782_(); }

    @Override public void register(String name, V value) { register(new ResourceLocation(name), value); }

    @Override
    public synchronized void register(ResourceLocation name, V value) {
        // Registration is allowed at any time because this stub never locks a registry, whereas
        // Forge rejects registration into a locked registry.
        if (value == null) throw new NullPointerException("Can not register a null value: " + name + " in " + getRegistryName());
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + getRegistryName());
        byName.put(name, value);
        byValue.put(value, name);
    }

    @Override public synchronized boolean containsKey(ResourceLocation name) { return byName.containsKey(name); }

    @Override public synchronized boolean containsValue(V value) { return byValue.containsKey(value); }

    @Override public synchronized boolean isEmpty() { return byName.isEmpty(); }

    // Blocks and items are defaulted registries: a name with no entry gives minecraft:air, as in Forge.
    @Override public synchronized V getValue(ResourceLocation name) {
        V value = byName.get(name);
        boolean defaulted = (Object) key == net.minecraft.core.registries.Registries.f_256747_ || (Object) key == net.minecraft.core.registries.Registries.f_256913_;
        return value == null && defaulted ? byName.get(new ResourceLocation("minecraft", "air")) : value;
    }

    /**
     * An unknown value gives null here even for blocks and items, whereas Forge returns the
     * registry's default key for a defaulted registry.
     */
    @Override public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public synchronized Optional<ResourceKey<V>> getResourceKey(V value) {
        ResourceLocation name = byValue.get(value);
        return name == null ? Optional.empty() : Optional.of(ResourceKey.m_135785_(key, name));
    }

    @Override public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(byName.keySet())); }

    @Override public synchronized Collection<V> getValues() { return List.copyOf(byName.values()); }

    @Override
    public synchronized Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        byName.forEach((n, v) -> out.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(key, n), v)));
        return out;
    }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override public String toString() { return "Registry[" + getRegistryName() + "]"; }
}
