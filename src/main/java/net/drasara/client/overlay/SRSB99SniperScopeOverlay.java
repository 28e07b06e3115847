/*
 * Draws the SRSB99 sniper's sight with the same steps as the SRS99 overlay, using its own textures
 * and its own static scopeScale. It is drawn only while the SRSB99 is held, zoom is set, zoomPos
 * exceeds 0.8 and the camera option check passes. The offset, size and black side fills all follow
 * from the shared ClientEventHandler values and from scopeScale, which resets to 1.0 whenever the
 * sight is hidden.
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
public class SRSB99SniperScopeOverlay implements IGuiOverlay {

    public static final String ID = "dotf_srsb99sniper_scope";

    private static final ResourceLocation SCOPE = DawnOfTheFlood.loc("textures/visual/srsb99_sniper_scope.png");
    private static final ResourceLocation SCOPE_RED = DawnOfTheFlood.loc("textures/visual/srsb99_sniper_scope_red.png");
    /**
     * This field is separate from the one in the SRS99 overlay, so switching guns does not carry
     * the size over.
     */
    private static float scopeScale = 1.0f;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Player player = gui.getMinecraft().f_91074_;
        PoseStack poseStack = guiGraphics.m_280168_();
        if (player == null) return;
        ItemStack currentStack = player.m_21205_();
        if (currentStack.m_41720_() == GunRegistry.SRSB99_SNIPER.get() && ClientEventHandler.zoomPos > 0.8
                && Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()
                && ClientEventHandler.zoom
        ) {
            GunData.from(currentStack);
            poseStack.m_85836_();

            // These state changes must be undone in the same branch, after both fills, or later
            // HUD elements would draw without depth testing.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            RenderSystem.setShaderColor(1, 1, 1, 1.0f);

            float deltaFrame = Minecraft.m_91087_().m_91297_();

            // The offsets are in pixels. For example, firePos = 1 alone gives dy = -12, shifting
            // the square up, while cameraRot terms add 3 pixels per unit.
            float dx = (float) (-32 * ClientEventHandler.turnRot[1] - (player.m_20142_() ? 100 : 67) * ClientEventHandler.movePosX + 3 * ClientEventHandler.cameraRot[2]);
            float dy = (float) (-32 * ClientEventHandler.turnRot[0] + 100 * (float)ClientEventHandler.velocityY - (player.m_20142_() ? 100 : 67) * ClientEventHandler.movePosY - 12 * ClientEventHandler.firePos + 3 * ClientEventHandler.cameraRot[1]);

            // The step passed here is 0.5 * deltaFrame, and the target grows by 0.2 for each unit
            // of firePos, so the target is 1.35 at rest.
            scopeScale = (float) Mth.m_14139_(0.5f * deltaFrame, scopeScale, 1.35f + 0.2f * ClientEventHandler.firePos);
            float m = Math.min(screenWidth, screenHeight);
            // Since m is the shorter side, the smaller ratio is always 1, leaving scale equal to
            // scopeScale. On a 1280x720 screen with scopeScale 1.35, the square is built from 972.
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

            // Black fills span from the screen edge to the square on each side. The left fill
            // overlaps the image by 3 pixels.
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
