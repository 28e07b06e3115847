// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.PathFinder.
package net.minecraft.world.level.pathfinder;

// Keeps its evaluator and node budget; finds no path (no path finding in the stand-in).
public class PathFinder {
    private final NodeEvaluator nodeEvaluator;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    // distance
    protected float m_214208_(Node from, Node to) {
        return from.distanceTo(to);
    }

    public NodeEvaluator getNodeEvaluator() {
        return this.nodeEvaluator;
    }

    public int getMaxVisitedNodes() {
        return this.maxVisitedNodes;
    }
}
