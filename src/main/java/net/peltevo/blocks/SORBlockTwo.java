/*
 * A tier with radius 5 that scans 11³ = 1331 positions and removes 50 intel and 2,000 wave points
 * per use, with its tooltip line in ChatFormattingUtils.BRASS_KNUCKLE.
 */
package net.peltevo.blocks;

import net.minecraft.ChatFormatting;
import net.peltevo.util.ChatFormattingUtils;

public class SORBlockTwo extends SORBlock {

    @Override
    public int getRadius() {
        return 5;
    }

    @Override
    public int getIntelPointsReduced() {
        return 50;
    }

    @Override
    public int getWavePointsReduced() {
        return 2_000;
    }

    @Override
    public ChatFormatting descriptionColor() {
        return ChatFormattingUtils.BRASS_KNUCKLE;
    }
}
