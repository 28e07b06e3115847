// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.ModList.
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The ids of the mods present; the host adds them (add) before constructing the mod. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = ConcurrentHashMap.newKeySet();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }

    public void add(String modId) { mods.add(modId); }

    public void remove(String modId) { mods.remove(modId); }

    public Set<String> getMods() { return Set.copyOf(mods); }

    public int size() { return mods.size(); }
}
