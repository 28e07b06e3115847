/*
 * A plain block whose constructor sets HIVE_BLOCK_SOUNDS, 4.0 and 2.8 through a chained builder
 * and adds each new instance to BLIGHTLANDS_BLOCKS.
 */
package net.peltevo.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

public class FloodBiomassInfectedBlock extends Block {
    public FloodBiomassInfectedBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                .m_155956_(4.0f)
                .m_60978_(2.8f)
                .m_284180_(MapColor.f_283784_));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }
}
