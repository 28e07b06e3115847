// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.vertex.Tesselator.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.resources.ResourceLocation;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    private final List<ResourceLocation> drawnTextures = new ArrayList<>();

    // getInstance
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    // getBuilder
    public BufferBuilder m_85915_() {
        return builder;
    }

    // end: nothing is drawn; the texture of unit 0 it would be drawn with is recorded
    public void m_85914_() {
        drawnTextures.add(RenderSystem.getShaderTextureLocation(0));
        builder.end();
    }

    // For the host's checks: the textures end was called with, in order.
    public List<ResourceLocation> drawnTextures() {
        return drawnTextures;
    }
}
