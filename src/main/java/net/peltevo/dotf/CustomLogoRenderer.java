/*
 * Draws a 128 by 32 logo texture horizontally centered at y 80, fading it in when the
 * renderCustomModLogo config option is on. The fade start time is kept in a static field shared by
 * all calls.
 */
package net.peltevo.dotf;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;

@OnlyIn(Dist.CLIENT)
public class CustomLogoRenderer {

    private static final ResourceLocation DOTF_LOGO = new ResourceLocation("dotf","textures/gui/title/dotf_logo.png");
    /**
     * 0 means the fade has not started yet.
     */
    private static long fadeInStart = 0L;

    public static void renderLogo(GuiGraphics guiGraphics, int screenWidth) {
        if (!DawnOfTheFloodConfig.SERVER.renderCustomModLogo.get()) {
            return;
        }

        // The start is set on the first enabled call and never reset, so the fade runs only once
        // per session.
        if (fadeInStart == 0L) {
            fadeInStart = Util.m_137550_();
        }

        float f = (float)(Util.m_137550_() - fadeInStart) / 1000.0F;
        // f is the elapsed value divided by 1000, and alpha clamps f minus 1 to [0, 1]. Up to 1000
        // elapsed, alpha is 0. At 1500, f is 1.5 and alpha is 0.5. From 2000 on, alpha is 1.
        float alpha = Mth.m_14036_(f - 1.0F, 0.0F, 1.0F);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);

        // Subtracting half of the 128 texture width centers it. A screen width of 320 gives i =
        // 96.
        int i = screenWidth / 2 - 64;
        int j = 80;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(1.2F, 1.2F, 1.2F);
        guiGraphics.m_280168_().m_85849_();
        guiGraphics.m_280163_(DOTF_LOGO, i, j, 0.0f, 0.0f, 128, 32, 128, 32);
        // Puts all four components back to 1 so the fade alpha does not carry over to later
        // drawing.
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
