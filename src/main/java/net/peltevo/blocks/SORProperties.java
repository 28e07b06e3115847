/*
 * Per-tier values that SORBlock reads for cleaning, point reductions and the tooltip colour.
 */
package net.peltevo.blocks;

import net.minecraft.ChatFormatting;

public interface SORProperties {

    int getRadius();
    int getIntelPointsReduced();
    int getWavePointsReduced();
    ChatFormatting descriptionColor();
}
