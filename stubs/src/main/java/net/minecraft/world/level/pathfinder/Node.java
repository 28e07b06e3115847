// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.Node.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Node {
    public final int x;
    public final int y;
    public final int z;

    public Node(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // distanceTo
    public float distanceTo(Node other) {
        return (float) Math.sqrt(this.distanceToSqr(other));
    }

    // distanceToSqr
    public float distanceToSqr(Node other) {
        float dx = other.x - this.x;
        float dy = other.y - this.y;
        float dz = other.z - this.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // distanceManhattan
    public float m_77304_(Node other) {
        return Math.abs(other.x - this.x) + Math.abs(other.y - this.y) + Math.abs(other.z - this.z);
    }

    // asBlockPos
    public BlockPos asBlockPos() {
        return new BlockPos(this.x, this.y, this.z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node n && n.x == this.x && n.y == this.y && n.z == this.z;
    }

    @Override
    public int hashCode() {
        // Minecraft packs the coordinates into a bit-field hash, and this simpler hash still
        // agrees with equals.
        return (this.x * 31 + this.y) * 31 + this.z;
    }
}
