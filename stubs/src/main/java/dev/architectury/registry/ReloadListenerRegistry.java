// Stand-in for Architectury: dev.architectury.registry.ReloadListenerRegistry.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

// Keeps the registered listeners; the host's reload step (AddReloadListenerEvent for server data, the
// client resource reload for client resources) reads them with getListeners(type).
public final class ReloadListenerRegistry {
    public record Entry(PackType type, PreparableReloadListener listener, ResourceLocation id) {
    }

    private static final List<Entry> LISTENERS = new ArrayList<>();

    private ReloadListenerRegistry() {
    }

    public static synchronized void register(PackType type, PreparableReloadListener listener, ResourceLocation listenerId) {
        LISTENERS.add(new Entry(type, listener, listenerId));
    }

    public static synchronized List<Entry> getEntries() {
        return List.copyOf(LISTENERS);
    }

    public static synchronized List<PreparableReloadListener> getListeners(PackType type) {
        List<PreparableReloadListener> result = new ArrayList<>();
        for (Entry entry : LISTENERS)
            if (entry.type() == type)
                result.add(entry.listener());
        return result;
    }
}
