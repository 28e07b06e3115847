/*
 * Each method returns the result of applying one formatting to the style it is given, through
 * m_131140_. Four of the five use the mod's ChatFormattingUtils colours.
 */
package net.peltevo.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

/**
 * Tooltip styles of the mod's rarities (RarityMixin), in the colours ChatFormattingMixin adds.
 */
public class StyleUtil {
    public static Style getFloodStyle(Style style) {
        return style.m_131140_(ChatFormattingUtils.FLOOD);
    }

    public static Style getLimeStyle(Style style) {
        return style.m_131140_(ChatFormattingUtils.LIME);
    }

    public static Style getOrangeStyle(Style style) {
        return style.m_131140_(ChatFormattingUtils.ORANGE);
    }

    public static Style getBrassKnuckleStyle(Style style) {
        return style.m_131140_(ChatFormattingUtils.BRASS_KNUCKLE);
    }

    /**
     * This is the only method that takes its colour from vanilla ChatFormatting instead of
     * ChatFormattingUtils.
     */
    public static Style getRedStyle(Style style) {
        return style.m_131140_(ChatFormatting.RED);
    }
}
