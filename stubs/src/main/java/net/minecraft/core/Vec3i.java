// Stand-in for Minecraft 1.20.1: net.minecraft.core.Vec3i.
package net.minecraft.core;

public class Vec3i implements java.lang.Comparable<net.minecraft.core.Vec3i> {
    public int compareTo(Vec3i o) { return 0; }
}
