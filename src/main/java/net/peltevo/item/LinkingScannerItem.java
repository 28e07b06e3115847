/*
 * Supplies the scanner's shown score from the server's world data, using its linking level, and
 * appends a dark grey line to the tooltip.
 */
package net.peltevo.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

/**
 * Scanner that shows the world's flood linking level when a scan finishes.
 */
public class LinkingScannerItem extends GenericScannerItem
{
    public LinkingScannerItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public int getShownScore(Level level)
    {
        // On the client side it returns 0 without touching world data. The cast below relies on
        // any non-client level passed in being a ServerLevel.
        if (level.m_5776_())
        {
            return 0;
        }
        // The registry is looked up again on every call, so the value reflects the world at that
        // moment.
        return WorldDataUtils.getWorldDataRegistry((ServerLevel) level).getLinkingLevel();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced)
    {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
        // Added after the parent's lines, so it appears last. The text comes from the translation
        // key.
        tooltipComponents.add(Component.m_237115_("tooltip.dotf.linking_scanner_text").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY)));
    }
}
