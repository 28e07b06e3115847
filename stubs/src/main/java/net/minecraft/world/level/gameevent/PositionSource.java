// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.gameevent.PositionSource.
package net.minecraft.world.level.gameevent;

public interface PositionSource {
}
