// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.Node.
package net.minecraft.world.level.pathfinder;

public class Node {
}
