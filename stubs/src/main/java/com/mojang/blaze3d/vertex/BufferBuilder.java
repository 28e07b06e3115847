// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.vertex.BufferBuilder.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements com.mojang.blaze3d.vertex.VertexConsumer {
}
