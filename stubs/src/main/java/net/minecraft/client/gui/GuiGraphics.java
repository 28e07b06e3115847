// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// Holds a real pose stack and the colour set; every draw call draws nothing.
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final float[] color = {1f, 1f, 1f, 1f};

    // pose
    public PoseStack m_280168_() {
        return pose;
    }

    // setColor
    public void m_280246_(float r, float g, float b, float a) {
        // Only stored; the game's setColor sets the shader colour for later draws.
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    // blit (texture size 256)
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    // blit (float uv, texture size given)
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    // fill with a render type
    public void m_285795_(RenderType renderType, int x1, int y1, int x2, int y2, int z, int color) {
    }

    // drawString: returns the x after the text, as the text's width says
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return x + font.m_92852_(text);
    }

    // renderItem
    public void m_280480_(ItemStack stack, int x, int y) {
    }

    // renderItemDecorations: the count (or the text given) and the durability bar
    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
    }

    // drawCenteredString
    public void m_280653_(Font font, Component text, int x, int y, int color) {
    }
}
