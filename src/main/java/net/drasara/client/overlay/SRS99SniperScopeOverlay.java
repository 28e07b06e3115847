/*
 * Draws the SRS99 sniper's sight as a square texture that sways with the player. It is drawn only
 * while that gun is held, ClientEventHandler.zoom is set, zoomPos is above 0.8 and the camera
 * option check passes. The square's position comes from shared ClientEventHandler values, and its
 * size comes from the static scopeScale, which carries over between frames. Black fills cover the
 * sides of the screen, and the render state changed for the pass is restored before returning.
 */
package net.drasara.client.overlay;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.drasara.client.RenderHelper;
import net.drasara.data.GunData;
import net.drasara.event.ClientEventHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.registry.GunRegistry;

@OnlyIn(Dist.CLIENT)
public class SRS99SniperScopeOverlay implements IGuiOverlay {

    public static final String ID = "dotf_srs99sniper_scope";

    private static final ResourceLocation SCOPE = DawnOfTheFlood.loc("textures/visual/srs99_sniper_scope.png");
    private static final ResourceLocation SCOPE_RED = DawnOfTheFlood.loc("textures/visual/srs99_sniper_scope_red.png");
    /**
     * Static, so every instance of this overlay shares one value. It holds the size factor between
     * frames and starts at 1.0.
     */
    private static float scopeScale = 1.0f;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Player player = gui.getMinecraft().f_91074_;
        PoseStack poseStack = guiGraphics.m_280168_();
        if (player == null) return;
        ItemStack currentStack = player.m_21205_();
        // If any check fails, the else branch resets scopeScale to 1.0, so the next time the sight
        // appears it starts again from that size.
        if (currentStack.m_41720_() == GunRegistry.SRS99_SNIPER.get() && ClientEventHandler.zoomPos > 0.8
                && Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()
                && ClientEventHandler.zoom
        ) {
            GunData.from(currentStack);
            poseStack.m_85836_();

            // Depth test and depth writes are turned off and blending is turned on before the
            // blit. Each is put back after the fills.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            RenderSystem.setShaderColor(1, 1, 1, 1.0f);

            float deltaFrame = Minecraft.m_91087_().m_91297_();

            // The movement term is weighted 100 when player.m_20142_() is true and 67 otherwise.
            // For example, turnRot[1] = 0.5 with every other term at zero gives dx = -16 pixels.
            float dx = (float) (-32 * ClientEventHandler.turnRot[1] - (player.m_20142_() ? 100 : 67) * ClientEventHandler.movePosX + 3 * ClientEventHandler.cameraRot[2]);
            float dy = (float) (-32 * ClientEventHandler.turnRot[0] + 100 * (float)ClientEventHandler.velocityY - (player.m_20142_() ? 100 : 67) * ClientEventHandler.movePosY - 12 * ClientEventHandler.firePos + 3 * ClientEventHandler.cameraRot[1]);

            scopeScale = (float) Mth.m_14139_(0.5f * deltaFrame, scopeScale, 1.35f + 0.2f * ClientEventHandler.firePos);
            float m = Math.min(screenWidth, screenHeight);
            // m is the smaller screen side, so one ratio is 1 and the other is at least 1, and
            // scale always equals scopeScale. On a 1920x1080 screen with scopeScale 1.35, m *
            // scale is 1458, which makes the sight square.
            float scale = Math.min((float) screenWidth / m, (float) screenHeight / m) * scopeScale;
            float w = Mth.m_14143_(m * scale);
            float h = Mth.m_14143_(m * scale);
            float x0 = (screenWidth - w) / 2 + dx;
            float y0 = (screenHeight - h) / 2 + dy;
            float x1 = x0 + w;
            float y1 = y0 + h;

            // red reticle while an entity is under the crosshair
            ResourceLocation SCOPE_ACTUAL = Minecraft.m_91087_().f_91076_ == null
                    ? SCOPE
                    : SCOPE_RED;
            RenderHelper.preciseBlit(guiGraphics, SCOPE_ACTUAL, x0, y0, 0f, 0f, w, h, w, h);

            // Opaque black fills at depth -90 cover the screen left and right of the square,
            // between y0 and y1. The left fill extends 3 pixels past x0 into the image.
            guiGraphics.m_285795_(RenderType.m_286086_(), 0, (int) y0, (int) x0 + 3, (int) y1, -90, 0xFF000000);
            guiGraphics.m_285795_(RenderType.m_286086_(), (int) x1, (int) y0, screenWidth, (int) y1, -90, 0xFF000000);

            RenderSystem.depthMask(true);
            RenderSystem.defaultBlendFunc();
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1, 1, 1, 1);

            poseStack.m_85849_();
        } else scopeScale = 1.0f;
    }
}
