/*
 * Defines a harmful effect whose class supplies only the firing schedule, a curative list holding
 * ItemStack.f_41583_, and GOLD plus BOLD formatting. It has no per-firing action of its own. The
 * schedule holds only for the registered DECAY instance; any other instance returns false.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;
import net.peltevo.registry.EffectRegistry;

public class Decay extends MobEffect implements MobFormattedEffect {
    public Decay() {
        super(MobEffectCategory.HARMFUL,
                7159051);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> ret = new ArrayList<>();
        ret.add(ItemStack.f_41583_);
        return ret;
    }
    @Override
    public boolean m_6584_(int duration, int intensity) {
        if (this == EffectRegistry.DECAY.get()){
            // Example: intensity 1 gives 40 and intensity 3 gives 10. Intensity 7 or more shifts
            // to 0, so the else branch returns true on every call.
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
        return new ChatFormatting[]{ChatFormatting.GOLD, ChatFormatting.BOLD};
    }
}
