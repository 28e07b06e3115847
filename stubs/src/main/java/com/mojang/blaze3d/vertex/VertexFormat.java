// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.vertex.VertexFormat.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        QUADS;
    }
}
