// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ambient.AmbientCreature.
package net.minecraft.world.entity.ambient;

public abstract class AmbientCreature extends net.minecraft.world.entity.Mob {
}
