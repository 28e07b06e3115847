// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.TextureManager.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

// A real map of registered textures.
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    // register
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        // Stored only; Minecraft also loads it.
        byPath.put(location, texture);
    }

    // getTexture(location, fallback)
    public AbstractTexture m_174786_(ResourceLocation location, AbstractTexture fallback) {
        return byPath.getOrDefault(location, fallback);
    }
}
