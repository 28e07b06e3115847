// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.AreaEffectCloud.
package net.minecraft.world.entity;

public class AreaEffectCloud extends net.minecraft.world.entity.Entity {
}
