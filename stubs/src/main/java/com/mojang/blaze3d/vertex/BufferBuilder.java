// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.vertex.BufferBuilder.
package com.mojang.blaze3d.vertex;

// Counts the vertices it is given between begin and end; draws nothing.
public class BufferBuilder implements com.mojang.blaze3d.vertex.VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private boolean building;
    private int vertices;

    // begin
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        // No "Already building!" throw, unlike the game.
        this.building = true;
        this.vertices = 0;
    }

    @Override
    public void m_5752_() {
        vertices++;
    }


    void end() {
        building = false;
    }

    public int vertexCount() {
        return vertices;
    }
}
