/*
 * A plain block whose constructor sets its properties through a chained builder with
 * HIVE_BLOCK_SOUNDS, 3.3 and 3.8, then adds the new instance to BlockRegistry.BLIGHTLANDS_BLOCKS;
 * its only other behaviour is adding one dark-gray line to the component list given to m_5871_.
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

public class CoremindShellBlock extends Block{

    public CoremindShellBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(BlockSoundsRegistry.HIVE_BLOCK_SOUNDS)
                .m_155956_(3.3f)
                .m_60978_(3.8f)
                .m_284180_(MapColor.f_283784_));
        // Registration happens inside the constructor, so creating an instance is enough to put it
        // in the shared BLIGHTLANDS_BLOCKS collection.
        BlockRegistry.BLIGHTLANDS_BLOCKS.add(this);
    }

    @Override
    public void m_5871_(ItemStack pStack, @Nullable BlockGetter pLevel, List<Component> pTooltip, TooltipFlag pFlag) {
        super.m_5871_(pStack, pLevel, pTooltip, pFlag);
        // This line is added after the super call, so it follows any lines the parent already put
        // in pTooltip.
        pTooltip.add(Component.m_237115_("block_text.dotf.coremind_shell_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY)));
    }
}
