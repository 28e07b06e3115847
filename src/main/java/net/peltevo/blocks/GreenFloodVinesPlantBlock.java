/*
 * Body segment of a downward-growing vine column; it links back to its tip block through the
 * registry and adds itself to the blightlands block list when it is built.
 */
package net.peltevo.blocks;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantBodyBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;

/**
 * Body of the hanging green flood vines, ending in a GreenFloodVinesBlock tip.
 */
public class GreenFloodVinesPlantBlock extends GrowingPlantBodyBlock {
    /**
     * Measured in sixteenths of a block, this is 14 wide and full height, wider than the tip's
     * 8-wide shape.
     */
    public static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 16, 15);

    public GreenFloodVinesPlantBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties, Direction.DOWN, SHAPE, false);
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    protected GrowingPlantHeadBlock m_7272_() {
        return (GrowingPlantHeadBlock) BlockRegistry.GREEN_FLOOD_VINES_BLOCK.get();
    }
}
