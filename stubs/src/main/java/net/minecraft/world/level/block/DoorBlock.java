// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.DoorBlock.
package net.minecraft.world.level.block;

public class DoorBlock extends net.minecraft.world.level.block.Block {
}
