// Stand-in for Minecraft 1.20.1: net.minecraft.data.PackOutput.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    public Path m_245114_() { return outputFolder; }

    // data/<namespace>/<kind>/<path>.json
    public Path dataJson(String kind, ResourceLocation id) {
        // Minecraft's PackOutput lacks this method; it uses PathProvider instead.
        return outputFolder.resolve("data").resolve(id.m_135827_()).resolve(kind).resolve(id.m_135815_() + ".json");
    }
}
