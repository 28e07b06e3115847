/*
 * While the local player has the acid burns effect, this overlay blends a texture over the HUD.
 * The texture fades with the effect instance's m_19557_ value, and the shader colour is reset once
 * the draw is done.
 */
package net.peltevo.client.overlay;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.registry.EffectRegistry;

@OnlyIn(Dist.CLIENT)
public class AcidBurnsEffectOverlay implements IGuiOverlay {
    public static final String ID = "dotf_acid_burns_overlay";
    
    private static final ResourceLocation ACID_BURNS_OVERLAY = DawnOfTheFlood.loc("textures/misc/acid_burns_overlay.png");

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Player player = gui.getMinecraft().f_91074_;
        if (player == null) return;
        if (player.m_21023_(EffectRegistry.ACID_BURNS.get())) {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            // requireNonNull raises a NullPointerException if no instance comes back, which the
            // m_21023_ check above is there to avoid. Alpha is the value divided by 100 and capped
            // at 1, so 50 gives 0.5 and 100 or more gives full opacity.
            float effectAlpha = Objects.requireNonNull(player.m_21124_(EffectRegistry.ACID_BURNS.get())).m_19557_();
            RenderSystem.setShaderColor(1F, 1F, 1F, Math.min(effectAlpha / 100F, 1F));
            int width = gui.getMinecraft().m_91268_().m_85445_();
            int height = gui.getMinecraft().m_91268_().m_85446_();
            // The position is the scaled size divided by 16, minus 64. A scaled width of 320 gives
            // x = 20 - 64 = -44, so the image starts past the left edge.
            float x = width / 16.0f - (512 / 8.0f);
            float y = height / 16.0f - (512 / 8.0f);
            guiGraphics.m_280163_(ACID_BURNS_OVERLAY, (int)x, (int)y,0,    0,  700, 512, 700, 512);
            // Restoring full white keeps later HUD drawing from picking up this alpha.
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        }
    }
}
