// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.HitResult.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type {
        MISS, BLOCK;
    }
}
