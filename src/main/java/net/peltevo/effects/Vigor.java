/*
 * Declares a beneficial mob effect with no tick logic, supplying only gray bold styling for its
 * GUI text.
 */
package net.peltevo.effects;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class Vigor extends MobEffect implements MobFormattedEffect {

    public Vigor() {
        super(MobEffectCategory.BENEFICIAL, 11626299);
    }

    @Override
    public ChatFormatting[] getEffectGUIFormat() {
        return new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.BOLD};
    }
}
