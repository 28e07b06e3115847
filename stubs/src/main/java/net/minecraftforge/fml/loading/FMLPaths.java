// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Directories the host can point elsewhere with set(); get() creates the directory if needed. */
public enum FMLPaths {
    GAMEDIR("."), CONFIGDIR("config");

    private volatile Path path;

    /**
     * Relative here; Forge's paths are absolute.
     */
    FMLPaths(String relative) { this.path = Path.of(relative); }

    public Path get() {
        try {
            Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }

    public void set(Path value) { path = value; }
}
