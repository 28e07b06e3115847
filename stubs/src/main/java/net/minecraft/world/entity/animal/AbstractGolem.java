// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.AbstractGolem.
package net.minecraft.world.entity.animal;

public abstract class AbstractGolem extends net.minecraft.world.entity.PathfinderMob {
}
