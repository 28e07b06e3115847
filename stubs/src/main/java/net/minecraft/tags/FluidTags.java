// Stand-in for Minecraft 1.20.1: net.minecraft.tags.FluidTags.
package net.minecraft.tags;

public class FluidTags {
}
