// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
    // no keyboard here: the shift state is whatever the client side sets
    private static boolean shiftDown;
    protected final Component f_96539_;
    // width, height: set by init(Minecraft, int, int)
    public int f_96543_;
    public int f_96544_;
    // font: the client's, set by init(Minecraft, int, int)
    protected net.minecraft.client.gui.Font f_96547_;

    // init(Minecraft, int, int): the screen is opened at this size, then lays out its widgets
    public final void m_6575_(net.minecraft.client.Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.m_7856_();
    }

    // init
    protected void m_7856_() {
    }

    // render: the screen's widgets (none are added here, so nothing is drawn)
    public void m_88315_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    // renderBackground: the dimmed world behind the screen (nothing is drawn)
    public void m_280273_(net.minecraft.client.gui.GuiGraphics guiGraphics) {
    }

    // mouseClicked: true when the click was used
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Always false here; the game's screen passes the click on to its widgets.
        return false;
    }

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    // getTitle
    public Component m_96636_() {
        return f_96539_;
    }

    // hasShiftDown
    public static boolean m_96638_() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
