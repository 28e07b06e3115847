// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

/** A spec registered under a file name in the config directory; load() reads it (writing defaults when absent). */
public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private final String modId;
    private CommentedFileConfig config;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type; this.spec = spec; this.modId = modId; this.fileName = fileName;
    }

    public Type getType() { return type; }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getFileName() { return fileName; }

    public String getModId() { return modId; }

    public CommentedFileConfig getConfigData() { return config; }

    /**
     * Every type resolves under the config directory here, whereas Forge loads SERVER configs per
     * world from its serverconfig folder.
     */
    public Path getFullPath() { return FMLPaths.CONFIGDIR.get().resolve(fileName); }

    public void load() {
        config = CommentedFileConfig.builder(getFullPath()).sync().writingMode(WritingMode.REPLACE).build();
        config.load();
        spec.setConfig(config);
    }

    public void save() {
        if (config != null) config.save();
    }
}
