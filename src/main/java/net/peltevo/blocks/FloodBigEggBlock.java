package net.peltevo.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.blocks.blockentity.FloodBigEggBlockEntity;
import net.peltevo.registry.BlockRegistry;

/**
 * Blightlands egg: the green egg's shapes, facing and ticker, with its own block entity and
 * infected pure biomass as support.
 */
public class FloodBigEggBlock extends GreenFloodBigEggBlock {
    public FloodBigEggBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    /**
     * Only infected pure biomass flood rock counts as support for this egg.
     */
    @Override
    protected boolean mayPlaceOn(BlockState pState) {
        return pState.m_60734_() == BlockRegistry.INFECTED_PURE_BIOMASS_FLOOD_ROCK.get();
    }

    /**
     * Each placed egg gets a new FloodBigEggBlockEntity, and the inherited ticker runs on that
     * entity.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new FloodBigEggBlockEntity(blockPos, blockState);
    }
}
