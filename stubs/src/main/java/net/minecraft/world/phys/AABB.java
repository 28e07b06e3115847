// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.AABB.
package net.minecraft.world.phys;

public class AABB {
}
