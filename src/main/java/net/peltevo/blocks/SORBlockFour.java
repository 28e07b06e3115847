/*
 * The largest tier: radius 11 checks 23³ = 12167 positions per use and removes 120 intel and
 * 20,000 wave points, with a dark red tooltip line.
 */
package net.peltevo.blocks;

import net.minecraft.ChatFormatting;

public class SORBlockFour extends SORBlock {
    @Override
    public int getRadius() {
        return 11;
    }

    @Override
    public int getIntelPointsReduced() {
        return 120;
    }

    @Override
    public int getWavePointsReduced() {
        return 20_000;
    }

    @Override
    public ChatFormatting descriptionColor() {
        return ChatFormatting.DARK_RED;
    }
}
