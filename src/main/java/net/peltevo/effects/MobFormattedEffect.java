/*
 * Gives each effect an array of ChatFormatting codes for its display; every effect class in these
 * files returns two codes, the second of which is BOLD.
 */
package net.peltevo.effects;

import net.minecraft.ChatFormatting;

public interface MobFormattedEffect {
    public ChatFormatting[] getEffectGUIFormat();
}
