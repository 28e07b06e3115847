/*
 * While the local player has the flood fumes effect, this overlay draws two layers that each fill
 * the scaled screen. The first is a background whose alpha cycles with the effect instance's
 * m_19557_ value. The second is a foreground whose opacity rises with m_19564_. Both passes share
 * one Tesselator and its BufferBuilder, and each sets blending, shader, colour and texture before
 * drawing. The colour is reset to opaque white at the end.
 */
package net.peltevo.client.overlay;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.registry.EffectRegistry;

@OnlyIn(Dist.CLIENT)
public class FloodFumesEffectOverlay implements IGuiOverlay{
    public static final String ID = "dotf_flood_fumes_overlay";

    private static final ResourceLocation FLOOD_FUMES_BACKGROUND = DawnOfTheFlood.loc("textures/misc/flood_fumes_background.png");
    private static final ResourceLocation FLOOD_FUMES_OVERLAY = DawnOfTheFlood.loc("textures/misc/flood_fumes_foreground.png");
    private static int overlayOpacity = 0;

    private static float handleOverlayOpacity(){
        overlayOpacity++;
        if (overlayOpacity == 360) overlayOpacity = 0;
        return (float) Math.abs(Math.cos(overlayOpacity));
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Player player = gui.getMinecraft().f_91074_;
        if (player == null) return;
        if (player.m_21023_(EffectRegistry.FLOOD_FUMES.get())) {
            Minecraft mc = gui.getMinecraft();
            int screenScaledWidth = mc.m_91268_().m_85445_();
            int screenScaledHeight = mc.m_91268_().m_85446_();

            MobEffectInstance effect = Objects.requireNonNull(player.m_21124_(EffectRegistry.FLOOD_FUMES.get()));
            // Opacity is m_19564_ divided by 10, plus 0.2, capped at 1. A value of 3 gives 0.5,
            // and 8 or more gives 1.
            float effectOpacity = Math.min((effect.m_19564_() / 10F) + 0.2F, 1F);
            // The alpha repeats every 40 units and, for a non-negative value, stays below 0.5. For
            // example, 125 gives 125 % 40 = 5, and 5 / 80 = 0.0625.
            float effectAlpha = effect.m_19557_() % 40 / 80F;

            RenderSystem.enableBlend();
            // The colour is the source scaled by its alpha, added onto what is already drawn. The
            // written alpha is the source alone, so the layer brightens the view instead of hiding
            // it.
            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.setShaderColor(1F, 1F, 1F, effectAlpha);
            RenderSystem.setShaderTexture(0, FLOOD_FUMES_BACKGROUND);
            Tesselator tesselator = Tesselator.m_85913_();
            BufferBuilder bufferbuilder = tesselator.m_85915_();
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
            // The four vertices go round the scaled screen corners (0,h), (w,h), (w,0), (0,0) at
            // depth -90. Each vertex carries the 0-1 pair for the same corner.
            bufferbuilder.m_5483_(0, screenScaledHeight, -90.0F).m_7421_(0.0F, 1F).m_5752_();
            bufferbuilder.m_5483_(screenScaledWidth, screenScaledHeight, -90.0F).m_7421_(1F, 1F).m_5752_();
            bufferbuilder.m_5483_(screenScaledWidth, 0, -90.0F).m_7421_(1F, 0.0F).m_5752_();
            bufferbuilder.m_5483_(0, 0, -90.0F).m_7421_(0.0F, 0.0F).m_5752_();
            tesselator.m_85914_();

            // State is set again for the second pass, so the foreground uses the same blending and
            // shader with its own colour and texture.
            RenderSystem.enableBlend();
            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.setShaderColor(1F, 1F, 1F, effectOpacity);
            RenderSystem.setShaderTexture(0, FLOOD_FUMES_OVERLAY);
            // The same buffer is started again after m_85914_ drew the background. The foreground
            // lands on top because it is drawn second.
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
            bufferbuilder.m_5483_(0, screenScaledHeight, -90.0F).m_7421_(0.0F, 1F).m_5752_();
            bufferbuilder.m_5483_(screenScaledWidth, screenScaledHeight, -90.0F).m_7421_(1F, 1F).m_5752_();
            bufferbuilder.m_5483_(screenScaledWidth, 0, -90.0F).m_7421_(1F, 0.0F).m_5752_();
            bufferbuilder.m_5483_(0, 0, -90.0F).m_7421_(0.0F, 0.0F).m_5752_();
            tesselator.m_85914_();
            // Without this reset, later HUD drawing would pick up effectOpacity.
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        }
    }
}
