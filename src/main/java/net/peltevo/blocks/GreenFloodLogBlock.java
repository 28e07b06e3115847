/*
 * Declares a plain block whose constructor only fixes its properties (SoundType.f_56736_, 1.2f
 * twice, MapColor.f_283825_, m_278183_) and adds each instance to BLIGHTLANDS_BLOCKS.
 */
package net.peltevo.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.peltevo.registry.BlockRegistry;

public class GreenFloodLogBlock extends Block {
    public GreenFloodLogBlock() {
        super(Properties.m_284310_().m_60918_(SoundType.f_56736_).m_155956_(1.2f).m_60978_(1.2f).m_284180_(MapColor.f_283825_).m_278183_());
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }
}
