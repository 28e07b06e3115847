// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.WaterAnimal.
package net.minecraft.world.entity.animal;

public abstract class WaterAnimal extends net.minecraft.world.entity.PathfinderMob {
}
