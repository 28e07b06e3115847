// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.Explosion.
package net.minecraft.world.level;

public class Explosion {
}
