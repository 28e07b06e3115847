// Stand-in for Minecraft 1.20.1: net.minecraft.core.BlockPos.
package net.minecraft.core;

public class BlockPos extends net.minecraft.core.Vec3i {
    public static class MutableBlockPos extends net.minecraft.core.BlockPos {
    }
}
