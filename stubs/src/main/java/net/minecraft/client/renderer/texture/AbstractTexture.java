// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.AbstractTexture.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import net.minecraft.server.packs.resources.ResourceManager;

// No GPU here: a texture only loads, if a subclass says how.
public abstract class AbstractTexture {
    // load
    public void m_6704_(ResourceManager resourceManager) throws IOException {
    }
}
