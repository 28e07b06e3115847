// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    // getBuffer
    VertexConsumer m_6299_(RenderType renderType);

    // One consumer per render type, kept until the batch ends; nothing is drawn.
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, t -> new VertexConsumer() {
            });
        }

        // endBatch(RenderType)
        public void m_109912_(RenderType renderType) {
            buffers.remove(renderType);
        }

        // endBatch
        public void m_109911_() {
            buffers.clear();
        }
    }
}
