// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

// Accepts vertices; the stand-in draws nothing, so each step just returns this.
public interface VertexConsumer {
    // vertex
    default VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    // vertex through a pose matrix: the position is computed, then handed to m_5483_
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1f));
        return m_5483_(v.x(), v.y(), v.z());
    }

    // color
    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return this;
    }

    // uv
    default VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    // uv2 (packed light)
    default VertexConsumer m_85969_(int light) {
        return this;
    }

    // color (0 to 255 each)
    default VertexConsumer m_6122_(int r, int g, int b, int a) {
        return m_85950_(r / 255f, g / 255f, b / 255f, a / 255f);
    }

    // overlayCoords (packed overlay)
    default VertexConsumer m_86008_(int overlay) {
        return this;
    }

    // normal through a normal matrix
    default VertexConsumer m_252939_(org.joml.Matrix3f matrix, float x, float y, float z) {
        // Normal dropped; the game transforms it by the matrix.
        return this;
    }

    // endVertex
    default void m_5752_() {
    }
}
