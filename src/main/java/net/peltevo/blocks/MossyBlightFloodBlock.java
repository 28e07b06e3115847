/*
 * A plain solid block with the hive sound set and a map colour. Each instance adds itself to
 * BLIGHTLANDS_BLOCKS, so SORBlock cleaning may replace it with a counterpart.
 */
package net.peltevo.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

public class MossyBlightFloodBlock extends Block {
    public MossyBlightFloodBlock() {
        super(Properties.m_284310_().m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_155956_(5f).m_60978_(3.5f).m_284180_(MapColor.f_283784_));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }
}
