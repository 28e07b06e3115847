// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/**
 * Using it on a block places nothing here, unlike the game's BlockItem.
 */
public class BlockItem extends net.minecraft.world.item.Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() { return block; }

    // A block's item is named after the block.
    @Override
    public String m_5524_() { return block.m_7705_(); }
}
