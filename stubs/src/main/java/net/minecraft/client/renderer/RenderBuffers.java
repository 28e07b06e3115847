// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderBuffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    // bufferSource
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
