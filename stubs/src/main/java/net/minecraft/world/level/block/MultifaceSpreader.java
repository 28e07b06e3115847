// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.MultifaceSpreader.
package net.minecraft.world.level.block;

public class MultifaceSpreader {
    public static class DefaultSpreaderConfig {
    }
    public enum SpreadType {
        SAME_POSITION;
    }
}
