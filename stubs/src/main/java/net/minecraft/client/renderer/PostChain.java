// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.PostChain.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

// A post-processing effect: reads no effect file and draws nothing; each time it is processed is recorded.
public class PostChain {
    private static final List<ResourceLocation> PROCESSED = new ArrayList<>();
    private final ResourceLocation name;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation name) throws IOException {
        // Never throws here; Minecraft throws when the effect file is missing.
        this.name = name;
    }

    // resize: no targets to size here
    public void m_110025_(int width, int height) {
    }

    // process: the effect's passes over the screen target
    public void m_110023_(float partialTick) {
        PROCESSED.add(name);
    }

    // For the host's checks: the effects processed, in order.
    public static List<ResourceLocation> processed() {
        return PROCESSED;
    }
}
