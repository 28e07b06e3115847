// Stand-in for Minecraft 1.20.1: net.minecraft.core.Registry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends java.lang.Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();
    /** The value registered under the name, or null. */
    T m_7745_(ResourceLocation name);
    /** The name of the value, or null when it is not registered. */
    ResourceLocation m_7981_(T value);
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
