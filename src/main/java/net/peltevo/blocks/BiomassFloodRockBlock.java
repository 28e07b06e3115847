/*
 * Builds a plain block with the hive block sounds, 4.0 for m_155956_, 2.8 for m_60978_ and a fixed
 * map color.
 */
package net.peltevo.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

public class BiomassFloodRockBlock extends Block {
    public BiomassFloodRockBlock() {
        super(
                BlockBehaviour.Properties.m_284310_().m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                        .m_155956_(4.0f)
                        .m_60978_(2.8f)
                        .m_284180_(MapColor.f_283784_));
        // Each constructed instance adds itself to BLIGHTLANDS_BLOCKS, so that collection gains an
        // entry per construction.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }
}
