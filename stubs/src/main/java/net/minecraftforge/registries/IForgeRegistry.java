// Stand-in for Forge 47 (1.20.1): net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> extends java.lang.Iterable<V> {
}
