// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.DropExperienceBlock.
package net.minecraft.world.level.block;

public class DropExperienceBlock extends net.minecraft.world.level.block.Block {
}
