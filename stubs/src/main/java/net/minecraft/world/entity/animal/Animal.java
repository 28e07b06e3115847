// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.Animal.
package net.minecraft.world.entity.animal;

public abstract class Animal extends net.minecraft.world.entity.AgeableMob {
}
