// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.shaders.FogShape.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    /**
     * Only CYLINDER; the game's enum also has SPHERE.
     */
    CYLINDER;
}
