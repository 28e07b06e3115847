// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.AbstractFish.
package net.minecraft.world.entity.animal;

public abstract class AbstractFish extends net.minecraft.world.entity.animal.WaterAnimal {
}
