// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.PointedDripstoneBlock.
package net.minecraft.world.level.block;

public class PointedDripstoneBlock extends net.minecraft.world.level.block.Block implements net.minecraft.world.level.block.SimpleWaterloggedBlock {
}
