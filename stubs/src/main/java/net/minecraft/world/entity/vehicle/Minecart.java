// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.vehicle.Minecart.
package net.minecraft.world.entity.vehicle;

public class Minecart extends net.minecraft.world.entity.vehicle.AbstractMinecart {
}
