/*
 * A plain block with hive sounds, fixed strength values and a map color. Its item tooltip gains
 * one dark gray line from block_text.dotf.coremind_core_text after the lines the base class adds.
 */
package net.peltevo.blocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.BlockSoundsRegistry;

import org.jetbrains.annotations.Nullable;

public class CoremindCoreBlock extends Block {


    public CoremindCoreBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                .m_155956_(4.4f)
                .m_60978_(5.0f)
                .m_284180_(MapColor.f_283784_));
        // Being in BLIGHTLANDS_BLOCKS makes BlightFloodVeinSpreaderConfig refuse vein spreads
        // whose checked block is this one.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    public void m_5871_(ItemStack p_49816_, @Nullable BlockGetter p_49817_, List<Component> p_49818_, TooltipFlag p_49819_) {
        super.m_5871_(p_49816_, p_49817_, p_49818_, p_49819_);
        p_49818_.add(Component.m_237115_("block_text.dotf.coremind_core_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY)));
    }
}
