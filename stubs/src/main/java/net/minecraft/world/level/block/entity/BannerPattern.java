// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.entity.BannerPattern.
package net.minecraft.world.level.block.entity;

public class BannerPattern {
}
