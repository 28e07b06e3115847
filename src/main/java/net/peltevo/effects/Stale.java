/*
 * Declares a harmful mob effect with no tick behaviour of its own; its only customisation is the
 * FLOOD-coloured bold styling returned for its GUI text.
 */
package net.peltevo.effects;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.peltevo.util.ChatFormattingUtils;

public class Stale extends MobEffect implements MobFormattedEffect {

    public Stale() {
        super(MobEffectCategory.HARMFUL, 14145313);
    }

    @Override
    public ChatFormatting[] getEffectGUIFormat() {
        return new ChatFormatting[]{ChatFormattingUtils.FLOOD, ChatFormatting.BOLD};
    }
}
