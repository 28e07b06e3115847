// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

public class SoundType {
}
