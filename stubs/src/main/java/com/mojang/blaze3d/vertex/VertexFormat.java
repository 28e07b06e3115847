// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.vertex.VertexFormat.
package com.mojang.blaze3d.vertex;

import java.util.List;

// A named list of element names; nothing is uploaded anywhere.
public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(List<String> elements) {
        this.elements = List.copyOf(elements);
    }

    public List<String> getElementAttributeNames() {
        return elements;
    }

    public enum Mode {
        QUADS;
    }
}
