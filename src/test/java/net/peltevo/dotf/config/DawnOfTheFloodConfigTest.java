/*
 * Checks the mod's two config specs against what the mod loading context holds and against the
 * files on disk. The first test looks up each registered config by file name, compares its spec,
 * requires its file to exist and reads one default datagen value. The second test points
 * loadConfig at a temporary file so the server defaults are written there. It then edits MobCap in
 * that text and loads it again, and reloads the registered config in a finally block so the shared
 * SERVER values go back to 100 for later tests.
 */
package net.peltevo.dotf.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.peltevo.dotf.TestHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The two config files the mod registers, and loadConfig writing defaults and reading an edit back. */
class DawnOfTheFloodConfigTest {
    @Test
    void bothFilesAreRegisteredAndWritten() {
        TestHost.server();
        // Collectors.toMap throws on a duplicate key, so this lookup also fails if two registered
        // configs share a file name.
        Map<String, ModConfig> configs = ModLoadingContext.get().getConfigs().stream()
                .collect(Collectors.toMap(ModConfig::getFileName, c -> c));
        assertEquals(DawnOfTheFloodConfig.DATAGEN_SPEC, configs.get("dotf_data.toml").getSpec());
        assertEquals(DawnOfTheFloodConfig.SERVER_SPEC, configs.get("dotf_config.toml").getSpec());
        assertTrue(Files.exists(configs.get("dotf_data.toml").getFullPath()));
        assertTrue(Files.exists(configs.get("dotf_config.toml").getFullPath()));
        assertEquals(2500, DawnOfTheFloodConfig.DATAGEN.wave1_points.get());
    }

    @Test
    void loadConfigWritesDefaultsAndReadsAnEditBack(@TempDir Path dir) throws Exception {
        TestHost.server();
        ModConfig registered = ModLoadingContext.get().getConfigs().stream()
                .filter(c -> c.getSpec() == DawnOfTheFloodConfig.SERVER_SPEC).findFirst().orElseThrow();
        Path file = dir.resolve("dotf_config.toml");
        try {
            DawnOfTheFloodConfig.loadConfig(DawnOfTheFloodConfig.SERVER_SPEC, file.toString());
            String text = Files.readString(file);
            assertTrue(text.contains("MobCap = 100"));
            Files.writeString(file, text.replace("MobCap = 100", "MobCap = 150"));
            DawnOfTheFloodConfig.loadConfig(DawnOfTheFloodConfig.SERVER_SPEC, file.toString());
            assertEquals(150, DawnOfTheFloodConfig.SERVER.mob_cap.get());
        } finally {
            registered.load();
        }
        // After the registered config is reloaded, mob_cap must read the default 100 again and not
        // the 150 from the temporary file.
        assertEquals(100, DawnOfTheFloodConfig.SERVER.mob_cap.get());
    }
}
