/*
 * Tints the screen with a night-vision texture while either sniper is scoped in and
 * ClickHandler.nightVision is on. Its opacity is eased between two ClientEventHandler alpha values
 * and capped, and the blend and shader colour are restored after the draw.
 */
package net.drasara.client.overlay;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.drasara.client.ClickHandler;
import net.drasara.event.ClientEventHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.registry.GunRegistry;

@OnlyIn(Dist.CLIENT)
public class SniperNightVisOverlay implements IGuiOverlay {

    public static final String ID = "dotf_night_vision";

    private static final ResourceLocation VISION_OVERLAY = DawnOfTheFlood.loc("textures/visual/night_vision.png");

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Player player = gui.getMinecraft().f_91074_;
        if (player == null) return;
        ItemStack currentStack = player.m_21205_();
        // Same scope checks as the sniper sight overlays, with the night-vision toggle as an extra
        // condition.
        if ((currentStack.m_41720_() == GunRegistry.SRS99_SNIPER.get() || currentStack.m_41720_() == GunRegistry.SRSB99_SNIPER.get())
                && ClientEventHandler.zoomPos > 0.8
                && Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()
                && ClientEventHandler.zoom
                && ClickHandler.nightVision
        ) {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            float pBlazeTime = RenderSystem.getShaderGameTime() * 20.0f;
            // Eases from prevAlpha toward three times alpha, with the game time in ticks as the
            // position along the curve.
            float pLerpAlpha = (float) GeckoEasingCurves.easeInOutExpo(ClientEventHandler.prevAlpha, ClientEventHandler.alpha * 3.0, pBlazeTime);
            // Clamps the opacity to between 0 and 0.4. For example, an eased value of 0.7 becomes
            // 0.4, and -0.1 becomes 0.
            pLerpAlpha = Math.min(Math.max(pLerpAlpha, 0.0f), 0.4f);
            // This shader color is reset after the blit, so the alpha does not stay set when this
            // method returns.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, pLerpAlpha);
            int pWidth = 640;
            int pHeight = 640;
            // The texture is drawn at a fixed 640x640 size at x = 50, y = 0, whatever the screen
            // size.
            guiGraphics.m_280163_(VISION_OVERLAY, 50, 0, 0.0F, 0.0F, pWidth, pHeight, pWidth, pHeight);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            // Puts the blend function back to the default and turns blending off, so HUD layers
            // drawn later are not affected.
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
        }
    }
}
