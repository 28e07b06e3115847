// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.world.BiomeModifier.
package net.minecraftforge.common.world;

public interface BiomeModifier {
}
