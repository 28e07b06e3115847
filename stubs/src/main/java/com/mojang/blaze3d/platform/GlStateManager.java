// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.platform.GlStateManager.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    /**
     * The game's enum has more factors than these three.
     */
    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA, ZERO, ONE;
    }
    public enum SourceFactor {
        SRC_ALPHA, ONE;
    }
}
