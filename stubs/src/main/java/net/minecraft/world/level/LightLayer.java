// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.LightLayer.
package net.minecraft.world.level;

public enum LightLayer {
    BLOCK, SKY;
}
