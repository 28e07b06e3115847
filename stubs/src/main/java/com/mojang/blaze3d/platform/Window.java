// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.platform.Window.
package com.mojang.blaze3d.platform;

// No real window: a size and a gui scale, the scaled sizes are computed from them.
public class Window {
    private int width;
    private int height;
    private double guiScale;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        this.guiScale = 1.0;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // setGuiScale
    public void m_85378_(double scale) {
        this.guiScale = scale;
    }

    // getWidth, getHeight: the frame buffer's size
    public int m_85441_() {
        return width;
    }

    public int m_85442_() {
        return height;
    }

    // getGuiScaledWidth
    public int m_85445_() {
        int w = (int) (width / guiScale);
        return width / guiScale > w ? w + 1 : w;
    }

    // getGuiScaledHeight
    public int m_85446_() {
        int h = (int) (height / guiScale);
        return height / guiScale > h ? h + 1 : h;
    }
}
