package net.drasara.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * GUI drawing with float positions, so moving overlays slide smoothly instead of by whole pixels.
 */
public class RenderHelper {

    /**
     * Draws the (u, v, width, height) region of a texture of textureWidth by textureHeight at
     * (x, y), scaled to width by height.
     */
    public static void preciseBlit(GuiGraphics guiGraphics, ResourceLocation texture, float x, float y, float u, float v,
                                   float width, float height, float textureWidth, float textureHeight) {
        // Texture and shader must be set before the draw at the end, which uses them.
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(GameRenderer::m_172817_);
        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();
        // UVs are normalised to 0 to 1: u 16 and width 16 in a texture 64 wide give 0.25 to 0.5.
        // Passing width and height as the texture size maps the whole texture.
        float u0 = u / textureWidth;
        float u1 = (u + width) / textureWidth;
        float v0 = v / textureHeight;
        float v1 = (v + height) / textureHeight;
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Corners go top-left, bottom-left, bottom-right, top-right, each with its matching UV
        // corner.
        builder.m_252986_(matrix, x, y, 0).m_7421_(u0, v0).m_5752_();
        builder.m_252986_(matrix, x, y + height, 0).m_7421_(u0, v1).m_5752_();
        builder.m_252986_(matrix, x + width, y + height, 0).m_7421_(u1, v1).m_5752_();
        builder.m_252986_(matrix, x + width, y, 0).m_7421_(u1, v0).m_5752_();
        Tesselator.m_85913_().m_85914_();
    }
}
