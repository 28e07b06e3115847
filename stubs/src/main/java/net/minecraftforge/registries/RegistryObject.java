// Stand-in for Forge 47 (1.20.1): net.minecraftforge.registries.RegistryObject.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A named entry of a registry whose value is filled in when the registry's RegisterEvent is posted. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<T> key;
    private volatile T value;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.key = registryKey == null ? null : ResourceKey.m_135785_(RegistryObject.<T>cast(registryKey), name);
    }

    @SuppressWarnings("unchecked")
    private static <X> ResourceKey<? extends Registry<X>> cast(ResourceKey<? extends Registry<?>> k) {
        return (ResourceKey<? extends Registry<X>>) (ResourceKey<?>) k;
    }

    /**
     * Looks the value up only once here, whereas Forge updates a RegistryObject again after its
     * registry is filled.
     */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        RegistryObject<U> ro = new RegistryObject<>(name, registryKey);
        ro.updateReference(RegistryManager.ACTIVE.getRegistry(registryKey));
        return ro;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        RegistryObject<U> ro = new RegistryObject<>(name, registry.getRegistryKey());
        ro.updateReference(registry);
        return ro;
    }

    static <U> RegistryObject<U> deferred(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        return new RegistryObject<>(name, registryKey);
    }

    @SuppressWarnings("unchecked")
    void updateReference(IForgeRegistry<?> registry) {
        // Calls getValue without checking containsKey, so for blocks or items an unregistered name
        // takes minecraft:air once air is registered, and a missing value keeps the old one; Forge
        // checks containsKey and otherwise sets null.
        Object v = registry.getValue(name);
        if (v != null) value = (T) v;
    }

    void set(T v) { value = v; }

    @Override
    public T get() {
        T v = value;
        return Objects.requireNonNull(v, () -> "Registry Object not present: " + name
                + " (its registry event has not been posted yet)");
    }

    public boolean isPresent() { return value != null; }

    public ResourceLocation getId() { return name; }

    public ResourceKey<T> getKey() { return key; }

    public Optional<T> asOptional() { return Optional.ofNullable(value); }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) { return asOptional().map(mapper); }

    public T orElse(T other) { return value != null ? value : other; }

    @Override public boolean equals(Object o) { return this == o || o instanceof RegistryObject<?> r && r.name.equals(name) && Objects.equals(r.key, key); }

    @Override public int hashCode() { return name.hashCode(); }

    @Override public String toString() { return "RegistryObject[" + name + "]"; }
}
