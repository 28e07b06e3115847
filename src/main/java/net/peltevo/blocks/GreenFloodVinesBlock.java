package net.peltevo.blocks;

import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.registry.BlockRegistry;

/**
 * Tip of the hanging green flood vines: grows down into air, leaving GreenFloodVinesPlantBlock
 * behind it.
 */
public class GreenFloodVinesBlock extends GrowingPlantHeadBlock {
    /**
     * The tip's hitbox is 8 by 8 pixels and hangs 7 pixels down from the top of its block.
     */
    public static final VoxelShape SHAPE = Block.m_49796_(4, 9, 4, 12, 16, 12);

    /**
     * Every instance adds itself to BLIGHTLANDS_BLOCKS when it is constructed.
     */
    public GreenFloodVinesBlock(BlockBehaviour.Properties pProperties) {
        // One random tick in ten grows the vine by a block.
        super(pProperties, Direction.DOWN, SHAPE, false, 0.1D);
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    /**
     * Bone meal grows one or two blocks.
     */
    @Override
    protected int m_7363_(RandomSource pRandom) {
        return 1 + pRandom.m_188503_(2);
    }

    /**
     * The vine grows only into air, so water or any solid block below stops it.
     */
    @Override
    protected boolean m_5971_(BlockState pState) {
        return pState.m_60795_();
    }

    /**
     * This is the block the tip leaves behind as it moves down.
     */
    @Override
    protected Block m_7777_() {
        return BlockRegistry.GREEN_FLOOD_VINES_PLANT_BLOCK.get();
    }
}
