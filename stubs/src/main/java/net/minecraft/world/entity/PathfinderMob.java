// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.PathfinderMob.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends net.minecraft.world.entity.Mob {
}
