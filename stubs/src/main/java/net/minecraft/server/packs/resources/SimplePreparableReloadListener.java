// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.SimplePreparableReloadListener.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;

/** Prepares data from the resources, then applies it. */
public abstract class SimplePreparableReloadListener<T> implements net.minecraft.server.packs.resources.PreparableReloadListener {
    /**
     * No preparation barrier separates the two steps here: apply directly follows prepare on the
     * caller's thread.
     */
    @Override public void reload(ResourceManager manager) {
        T prepared = m_5944_(manager, InactiveProfiler.f_18554_);
        m_5787_(prepared, manager, InactiveProfiler.f_18554_);
    }

    protected abstract T m_5944_(ResourceManager manager, ProfilerFiller profiler);
    protected abstract void m_5787_(T prepared, ResourceManager manager, ProfilerFiller profiler);
}
