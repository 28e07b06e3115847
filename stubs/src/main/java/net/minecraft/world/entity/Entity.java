// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

public abstract class Entity implements net.minecraftforge.common.capabilities.ICapabilityProvider {
    public interface MoveFunction {
    }
    public enum RemovalReason {
        KILLED;
    }
}
