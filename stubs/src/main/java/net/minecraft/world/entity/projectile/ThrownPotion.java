// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.ThrownPotion.
package net.minecraft.world.entity.projectile;

public class ThrownPotion extends net.minecraft.world.entity.projectile.ThrowableItemProjectile {
}
