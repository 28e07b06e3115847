// Stand-in for Minecraft 1.20.1: net.minecraft.client.KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

// No keyboard here: the pressed state and the clicks are whatever setDown was given.
public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final int keyCode;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    // getName
    public String m_90860_() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Type getType() {
        return type;
    }

    public int getKeyCode() {
        return keyCode;
    }

    // isDown
    public boolean m_90857_() {
        return isDown;
    }

    // setDown: a press also counts one click
    public void m_7249_(boolean down) {
        // The game's setDown only stores the state; its clicks come from key events.
        if (down && !isDown) clickCount++;
        this.isDown = down;
    }

    // consumeClick
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
