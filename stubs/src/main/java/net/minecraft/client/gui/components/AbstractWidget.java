// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x;
    private int y;
    private final int width;
    private final int height;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    // getX
    public int m_252754_() {
        return x;
    }

    // getY
    public int m_252907_() {
        return y;
    }

    // getMessage
    public Component m_6035_() {
        return message;
    }

    // render
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Minecraft draws only visible widgets and updates the hover state and tooltip around this
        // call; here every call draws, with no visible or hovered state.
        this.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }

    // renderWidget: the subclass draws (here: into nothing)
    protected abstract void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    // onClick
    public void m_5716_(double mouseX, double mouseY) {
    }

    // updateWidgetNarration
    protected abstract void m_168797_(NarrationElementOutput output);

    // defaultButtonNarrationText: no narration is produced
    protected void m_168802_(NarrationElementOutput output) {
    }
}
