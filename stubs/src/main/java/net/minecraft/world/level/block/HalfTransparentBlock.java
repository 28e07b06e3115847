// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.HalfTransparentBlock.
package net.minecraft.world.level.block;

/**
 * Lacks the game's skipRendering between matching neighbours.
 */
public class HalfTransparentBlock extends net.minecraft.world.level.block.Block {
    public HalfTransparentBlock(Properties properties) { super(properties); }
}
