// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.biome.Biome.
package net.minecraft.world.level.biome;

// One plain biome everywhere; no climate or generation settings.
public class Biome {
}
