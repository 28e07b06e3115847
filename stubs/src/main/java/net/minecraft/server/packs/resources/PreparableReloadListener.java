// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.PreparableReloadListener.
package net.minecraft.server.packs.resources;

/** A listener that reloads its data from the resources; here the reload runs synchronously. */
public interface PreparableReloadListener {
    /**
     * Minecraft's reload takes executors and profilers and returns a CompletableFuture.
     */
    void reload(ResourceManager manager);

    default String m_7812_() { return getClass().getSimpleName(); }
}
