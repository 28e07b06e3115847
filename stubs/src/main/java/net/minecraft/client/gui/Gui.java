// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.Gui.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

// The in-game HUD; it draws nothing.
public class Gui {
    protected final Minecraft f_92986_;

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
    }
}
