/*
 * Replaces the title splash with a random entry from LoadingPacket.customTexts(), drawn tilted and
 * pulsing to the right of screen center. Before drawing the text, each render delegates to
 * SoundDLCIntegration and CustomLogoRenderer. The parent gets an empty string because the text
 * comes from comp instead.
 */
package net.peltevo.dotf;

import com.mojang.math.Axis;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class CustomSplashRenderer extends SplashRenderer {

    private static final float WIDTH_OFFSET = 123.0F;
    private static final float HEIGHT_OFFSET = 69.0F;

    private final Component comp;

    public CustomSplashRenderer(RandomSource random) {
        super("");
        // The index is drawn from the list size once at construction, so the text stays fixed for
        // the life of this renderer.
        comp = LoadingPacket.customTexts().get(random.m_188503_(LoadingPacket.customTexts().size()));
    }

    @Override
    public void m_280672_(GuiGraphics guiGraphics, int screenWidth, Font font, int color) {
        SoundDLCIntegration.renderTrackDescription(guiGraphics, screenWidth, font);
        CustomLogoRenderer.renderLogo(guiGraphics, screenWidth);

        guiGraphics.m_280168_().m_85836_();
        // The text is drawn at an offset from screen center, rotated by -20 degrees.
        guiGraphics.m_280168_().m_252880_(screenWidth / 2.0f + WIDTH_OFFSET, HEIGHT_OFFSET, 0.0f);
        guiGraphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(-20.0f));
        // 6.2831855 turns the 0 to 999 remainder into one full turn, so the scale pulses every
        // 1000 between 1.8 and 1.7. A remainder of 250 gives 1.7, while 0 and 500 give 1.8.
        float scale = 1.8F - Mth.m_14154_(Mth.m_14031_((float) (Util.m_137550_() % 1000L) / 1000.0F * 6.2831855F) * 0.1F);
        // Longer texts shrink. A text 168 wide gives 1.8 × 100 / 200 = 0.9.
        scale = scale * 100.0F / (float) (font.m_92852_(comp) + 32);
        guiGraphics.m_280168_().m_85841_(scale, scale, scale);
        // OR-ing 0xffff00 forces the red and green bits of the passed color on.
        guiGraphics.m_280653_(font, comp, 0, -8, 0xffff00 | color);
        guiGraphics.m_280168_().m_85849_();
    }
}
