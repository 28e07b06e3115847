// Stand-in for Minecraft 1.20.1: net.minecraft.util.profiling.ProfilerFiller.
package net.minecraft.util.profiling;

/** Profiling sections; the stand-in records nothing. */
public interface ProfilerFiller {
    default void m_6180_(String section) { }
    default void m_7238_() { }
}
