// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.MultifaceBlock.
package net.minecraft.world.level.block;

public abstract class MultifaceBlock extends net.minecraft.world.level.block.Block {
}
