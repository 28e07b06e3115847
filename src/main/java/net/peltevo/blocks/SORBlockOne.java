/*
 * The smallest tier: radius 3 checks 7³ = 343 positions and cuts 20 intel and 700 wave points,
 * with a ChatFormattingUtils.LIME tooltip line.
 */
package net.peltevo.blocks;

import net.minecraft.ChatFormatting;
import net.peltevo.util.ChatFormattingUtils;

public class SORBlockOne extends SORBlock {

    @Override
    public int getRadius() {
        return 3;
    }

    @Override
    public int getIntelPointsReduced() {
        return 20;
    }

    @Override
    public int getWavePointsReduced() {
        return 700;
    }

    @Override
    public ChatFormatting descriptionColor() {
        return ChatFormattingUtils.LIME;
    }
}
