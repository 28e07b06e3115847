// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.BellBlock.
package net.minecraft.world.level.block;

public class BellBlock extends net.minecraft.world.level.block.BaseEntityBlock {
}
