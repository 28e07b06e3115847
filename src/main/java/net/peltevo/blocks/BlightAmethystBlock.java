/*
 * Builds a plain block with the hive block sounds, 5.0 for both m_155956_ and m_60978_, a fixed
 * map color and the extra m_60999_ property, then adds itself to BLIGHTLANDS_BLOCKS on
 * construction.
 */
package net.peltevo.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

public class BlightAmethystBlock extends Block {
        public BlightAmethystBlock() {
                super(BlockBehaviour.Properties
                                .m_284310_()
                                .m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                                .m_155956_(5.0f)
                                .m_60978_(5f)
                                .m_284180_(MapColor.f_283750_)
                                .m_60999_());
                BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
        }
}
