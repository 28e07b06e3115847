// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.Arrow.
package net.minecraft.world.entity.projectile;

public class Arrow extends net.minecraft.world.entity.projectile.AbstractArrow {
}
