// Stand-in for Minecraft 1.20.1 (blaze3d): com.mojang.blaze3d.pipeline.RenderTarget.
package com.mojang.blaze3d.pipeline;

// No frame buffer here: binding it does nothing.
public class RenderTarget {
    // bindWrite
    public void m_83947_(boolean setViewport) {
    }
}
