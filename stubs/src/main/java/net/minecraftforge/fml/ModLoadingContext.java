// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.ModLoadingContext.
package net.minecraftforge.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** Keeps the configs the mod registers; the host loads them with loadConfigs() (or each ModConfig.load()). */
public class ModLoadingContext {
    /**
     * This is one instance shared by every caller, whereas Forge keeps one per thread for the mod
     * being loaded.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();
    private volatile String activeNamespace = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    public String getActiveNamespace() { return activeNamespace; }

    public void setActiveNamespace(String modId) { activeNamespace = modId; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeNamespace + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeNamespace, fileName));
    }

    public List<ModConfig> getConfigs() { return List.copyOf(configs); }

    public void loadConfigs() {
        for (ModConfig c : configs) c.load();
    }
}
