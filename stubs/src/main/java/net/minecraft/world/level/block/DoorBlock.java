// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.DoorBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockSetType;

public class DoorBlock extends net.minecraft.world.level.block.Block {
    private final BlockSetType type;

    public DoorBlock(Properties properties, BlockSetType type) {
        super(properties);
        this.type = type;
    }

    public BlockSetType m_278614_() { return type; }
}
