// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.platform.InputConstants.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        /**
         * No SCANCODE here, unlike the game's enum.
         */
        KEYSYM, MOUSE;
    }
}
