// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.AbstractArrow.
package net.minecraft.world.entity.projectile;

public abstract class AbstractArrow extends net.minecraft.world.entity.projectile.Projectile {
}
