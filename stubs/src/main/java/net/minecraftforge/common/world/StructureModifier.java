// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.world.StructureModifier.
package net.minecraftforge.common.world;

public interface StructureModifier {
}
