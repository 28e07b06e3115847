// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.vertex.DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

import java.util.List;

/**
 * Only four of the game's formats, each held as element names alone.
 */
public class DefaultVertexFormat {
    // POSITION_TEX
    public static final VertexFormat f_85817_ = new VertexFormat(List.of("Position", "UV0"));
    // POSITION_COLOR_TEX
    public static final VertexFormat f_85818_ = new VertexFormat(List.of("Position", "Color", "UV0"));
    // POSITION_TEX_COLOR
    public static final VertexFormat f_85819_ = new VertexFormat(List.of("Position", "UV0", "Color"));
    // POSITION_COLOR_TEX_LIGHTMAP
    public static final VertexFormat f_85820_ = new VertexFormat(List.of("Position", "Color", "UV0", "UV2"));
}
