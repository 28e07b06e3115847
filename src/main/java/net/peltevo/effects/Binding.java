/*
 * Defines a harmful effect that, on any entity not in EntityRegistry.FLOOD_FORMS, keeps adding a
 * MobEffects.f_19597_ instance with the same amplifier. m_6584_ is true for any positive duration,
 * so the secondary effect is re-added at every such point. The formatting is ORANGE plus BOLD.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.ChatFormattingUtils;

public class Binding extends MobEffect implements MobFormattedEffect {
    public Binding() {
        super(MobEffectCategory.HARMFUL,
                12081419);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> ret = new ArrayList<>();
        ret.add(ItemStack.f_41583_);
        return ret;
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        if (this == EffectRegistry.BINDING.get() && !EntityRegistry.FLOOD_FORMS.contains(pLivingEntity)){
            // The secondary instance lasts only 20. Because it is re-added each time this effect
            // fires, it stays in place while Binding is active.
            pLivingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, pAmplifier));
        }
    }

    @Override
    public boolean m_6584_(int duration, int pAmplifier) {
        // There is no periodic spacing here, unlike the 80 >> intensity schedule in the other
        // effects; any duration above zero qualifies.
        return duration > 0;
    }

    @Override
    public ChatFormatting[] getEffectGUIFormat(){
        return new ChatFormatting[]{ChatFormattingUtils.ORANGE, ChatFormatting.BOLD};
    }
}
