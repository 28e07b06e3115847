// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.Path.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

// A list of nodes and the index of the next one; the stand-in never computes one itself.
public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    // advance
    public void advance() {
        this.nextNodeIndex++;
    }

    // isDone
    public boolean isDone() {
        return this.nextNodeIndex >= this.nodes.size();
    }

    // getEndNode
    public Node getEndNode() {
        return this.nodes.isEmpty() ? null : this.nodes.get(this.nodes.size() - 1);
    }

    // getNode
    public Node getNode(int index) {
        return this.nodes.get(index);
    }

    // getNodeCount
    public int getNodeCount() {
        return this.nodes.size();
    }

    // getNextNodeIndex
    public int getNextNodeIndex() {
        return this.nextNodeIndex;
    }

    // setNextNodeIndex
    public void setNextNodeIndex(int index) {
        this.nextNodeIndex = index;
    }

    // getTarget
    public BlockPos m_77406_() {
        return this.target;
    }

    // canReach
    public boolean canReach() {
        return this.reached;
    }
}
