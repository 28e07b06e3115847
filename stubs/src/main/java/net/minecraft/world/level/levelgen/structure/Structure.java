// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.Structure.
package net.minecraft.world.level.levelgen.structure;

// Structures are data the stand-in never generates.
public abstract class Structure {
}
