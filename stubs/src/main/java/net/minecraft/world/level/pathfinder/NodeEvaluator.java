// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.NodeEvaluator.
package net.minecraft.world.level.pathfinder;

public abstract class NodeEvaluator {
}
