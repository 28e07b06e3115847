// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.SplashRenderer.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class SplashRenderer {
    private final String splash;

    public SplashRenderer(String splash) {
        this.splash = splash;
    }

    // render: draws nothing
    public void m_280672_(GuiGraphics guiGraphics, int screenWidth, Font font, int color) {
    }
}
