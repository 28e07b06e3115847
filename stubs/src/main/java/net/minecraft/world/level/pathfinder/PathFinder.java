// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.PathFinder.
package net.minecraft.world.level.pathfinder;

public class PathFinder {
}
