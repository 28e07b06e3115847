// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.Resource.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** One resource file. */
public class Resource {
    private final Path file;

    public Resource(Path file) { this.file = file; }

    public InputStream m_215507_() throws IOException { return Files.newInputStream(file); }
    public BufferedReader m_215508_() throws IOException { return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8)); }
}
