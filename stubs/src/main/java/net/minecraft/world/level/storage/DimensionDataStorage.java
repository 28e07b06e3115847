// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// Saved data by name, kept in memory for the level's life (nothing is read from or written to disk).
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        // The load function is never called here; Minecraft applies it to the stored tag first.
        T data = m_164858_(load, name);
        if (data == null) {
            data = factory.get();
            m_164855_(name, data);
        }
        return data;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        return (T) cache.get(name);
    }

    public void m_164855_(String name, SavedData data) { cache.put(name, data); }

    // Writes every dirty entry through its save method into a tag per name, and clears the flags.
    public Map<String, CompoundTag> saveDirty() {
        Map<String, CompoundTag> out = new HashMap<>();
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                out.put(name, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
        return out;
    }
}
