// Stand-in for Forge 47 (1.20.1): net.minecraftforge.registries.RegistryObject.
package net.minecraftforge.registries;

public final class RegistryObject<T> implements java.util.function.Supplier<T> {
    public T get() { return null; }
}
