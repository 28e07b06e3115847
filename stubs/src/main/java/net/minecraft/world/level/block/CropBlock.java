// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.CropBlock.
package net.minecraft.world.level.block;

public class CropBlock extends net.minecraft.world.level.block.BushBlock {
}
