// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.WalkNodeEvaluator.
package net.minecraft.world.level.pathfinder;

public class WalkNodeEvaluator extends net.minecraft.world.level.pathfinder.NodeEvaluator {
}
