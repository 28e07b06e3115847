// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

// No glyphs here: every character is taken as 6 pixels wide.
public class Font {
    // width
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
