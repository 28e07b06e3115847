// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.LightningBolt.
package net.minecraft.world.entity;

public class LightningBolt extends net.minecraft.world.entity.Entity {
}
