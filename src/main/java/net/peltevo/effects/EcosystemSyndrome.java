/*
 * Defines a harmful effect whose class provides only a firing schedule, a curative list holding
 * ItemStack.f_41583_, and OLIVE_EARTH plus BOLD formatting. It does nothing per firing. m_6584_
 * returns true only for the registered ECOSYSTEM_SYNDROME instance, and then only when the
 * duration is a multiple of 80 >> intensity.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.util.ChatFormattingUtils;

public class EcosystemSyndrome extends MobEffect implements MobFormattedEffect {
    public EcosystemSyndrome() {
        super(MobEffectCategory.HARMFUL,
                2622468);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> ret = new ArrayList<>();
        ret.add(ItemStack.f_41583_);
        return ret;
    }

    @Override
    public boolean m_6584_(int duration, int intensity) {
        if (this == EffectRegistry.ECOSYSTEM_SYNDROME.get()){
            // Example: intensity 0 gives 80 and intensity 4 gives 5. Intensity 7 or more gives 0,
            // so it fires on every call.
            int i = 80 >> intensity;
            if (i > 0){
                return duration % i == 0;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public ChatFormatting[] getEffectGUIFormat() {
        return new ChatFormatting[]{ChatFormattingUtils.OLIVE_EARTH, ChatFormatting.BOLD};
    }
}
