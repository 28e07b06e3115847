// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.SimpleWaterloggedBlock.
package net.minecraft.world.level.block;

/**
 * Empty in this stub; Minecraft's version has default bucket methods.
 */
public interface SimpleWaterloggedBlock {
}
