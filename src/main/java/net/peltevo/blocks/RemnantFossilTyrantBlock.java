/*
 * A RemnantFossilBlock variant with the same property values as the paw and shell variants. It
 * adds itself to BLIGHTLANDS_BLOCKS as a cleaning candidate.
 */
package net.peltevo.blocks;

import net.minecraft.world.level.material.MapColor;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

public class RemnantFossilTyrantBlock extends RemnantFossilBlock {
    public RemnantFossilTyrantBlock() {
        super(Properties.m_284310_().m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS).m_155956_(3.5f).m_60978_(2.2f).m_284180_(MapColor.f_283750_));
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }
}
