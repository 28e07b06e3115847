/*
 * Provides a static rendering entry point taking graphics, screen width and font.
 */
package net.peltevo.dotf;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class SoundDLCIntegration {
    public static void renderTrackDescription(GuiGraphics guiGraphics, int screenWidth, Font font) {
    }
}
