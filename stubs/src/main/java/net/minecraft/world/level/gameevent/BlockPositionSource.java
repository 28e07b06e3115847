// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.gameevent.BlockPositionSource.
package net.minecraft.world.level.gameevent;

public class BlockPositionSource implements net.minecraft.world.level.gameevent.PositionSource {
}
