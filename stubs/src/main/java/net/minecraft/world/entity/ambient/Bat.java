// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ambient.Bat.
package net.minecraft.world.entity.ambient;

public class Bat extends net.minecraft.world.entity.ambient.AmbientCreature {
}
