// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.animal.Squid.
package net.minecraft.world.entity.animal;

public class Squid extends net.minecraft.world.entity.animal.WaterAnimal {
}
