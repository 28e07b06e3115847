// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.FallingBlock.
package net.minecraft.world.level.block;

/**
 * Nothing falls here: there is no tick or falling entity, unlike the game's gravity blocks.
 */
public class FallingBlock extends net.minecraft.world.level.block.Block {
    public FallingBlock(Properties properties) { super(properties); }
}
