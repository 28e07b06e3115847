package net.drasara.client.overlay;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import net.drasara.client.RenderHelper;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.peltevo.dotf.DawnOfTheFlood;

/**
 * Crosshair of a held gun in first person, hidden while aiming; it widens with the spread built up
 * by firing, rolls with the gun (gunRot, set by the gun models) and turns red over an entity.
 */
@OnlyIn(Dist.CLIENT)
public class CrossHairOverlay implements IGuiOverlay {

    public static final String ID = "dotf_crosshair";

    private static final ResourceLocation CROSSHAIR = DawnOfTheFlood.loc("textures/visual/gun_crosshair.png");
    private static final ResourceLocation CROSSHAIR_RED = DawnOfTheFlood.loc("textures/visual/gun_crosshair_red.png");

    /** Roll of the gun body in radians, as the last rendered gun model left it. */
    public static float gunRot = 0;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Player player = gui.getMinecraft().f_91074_;
        if (player == null || !(player.m_21205_().m_41720_() instanceof GunItem)) return;
        // Shown only when the perspective check passes and zoomPos is at most 0.5.
        if (!Minecraft.m_91087_().f_91066_.m_92176_().m_90612_() || ClientEventHandler.zoomPos > 0.5) return;

        // 16 at rest plus 4 per unit of fireSpread; e.g. fireSpread 2 gives 24.
        float size = (float) (16 + 4 * ClientEventHandler.fireSpread);
        // Red whenever f_91076_ is non-null.
        ResourceLocation texture = Minecraft.m_91087_().f_91076_ == null ? CROSSHAIR : CROSSHAIR_RED;
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // Fades as aim starts: alpha 0.9 at zoomPos 0 and 0.45 at 0.5, the last value drawn.
        RenderSystem.setShaderColor(1, 1, 1, (float) (0.9 * (1 - ClientEventHandler.zoomPos)));
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(screenWidth / 2f, screenHeight / 2f, 0);
        guiGraphics.m_280168_().m_252781_(Axis.f_252403_.m_252961_(gunRot));
        // The texture size equals the quad size, so the whole texture fills a quad centred on the
        // screen centre.
        RenderHelper.preciseBlit(guiGraphics, texture, -size / 2, -size / 2, 0, 0, size, size, size, size);
        guiGraphics.m_280168_().m_85849_();
        // Colour and blend are reset so later overlays are not faded.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.disableBlend();
    }
}
