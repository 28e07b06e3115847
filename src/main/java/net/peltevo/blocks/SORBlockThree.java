/*
 * A tier with radius 8 that scans 17³ = 4913 positions and removes 80 intel and 8000 wave points
 * per use, with its tooltip line in ChatFormattingUtils.ORANGE.
 */
package net.peltevo.blocks;

import net.minecraft.ChatFormatting;
import net.peltevo.util.ChatFormattingUtils;

public class SORBlockThree extends SORBlock {

    @Override
    public int getRadius() {
        return 8;
    }

    @Override
    public int getIntelPointsReduced() {
        return 80;
    }

    @Override
    public int getWavePointsReduced() {
        return 8000;
    }

    @Override
    public ChatFormatting descriptionColor() {
        return ChatFormattingUtils.ORANGE;
    }
}
