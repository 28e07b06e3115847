/*
 * Applies a harmful mob effect that hits any entity outside EntityRegistry.FLOOD_FORMS for 0.5
 * damage from the bleeding damage source. For a player at amplifier 0 it also calls m_36399_ with
 * 1.0. m_6584_ sets how often m_6742_ fires by halving an 80-tick interval per amplifier level,
 * and getEffectGUIFormat supplies wine-coloured bold text.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.ChatFormattingUtils;

public class Sporing extends MobEffect implements MobFormattedEffect {

    public Sporing() {
        super(MobEffectCategory.HARMFUL, 10859282);
    }

    /**
     * Returns which curative items can be used to remove this status effect
     * @return a list of the curative items.
     */
    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> list = new ArrayList<>();
        list.add(ItemStack.f_41583_);
        return list;
    }

    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        // Flood forms are exempt, and the body runs only when this instance is the one held by
        // EffectRegistry.SPORING.
        if (!EntityRegistry.FLOOD_FORMS.contains(pLivingEntity) && this == EffectRegistry.SPORING.get()) {
            pLivingEntity.m_6469_(DamageTypeRegistry.bleeding_damage(pLivingEntity), 0.5F);
            if (!pLivingEntity.m_20193_().f_46443_ && pLivingEntity instanceof Player player) {
                if (player.m_36324_().m_38702_() > 0 && pAmplifier < 1) {
                    player.m_36399_(1.0F);
                }
            }
        }
    }

    public boolean m_6584_(int pDuration, int pAmplifier) {
        if (this == EffectRegistry.SPORING.get()) {
            // For amplifier 0 the interval is 80 ticks, for 1 it is 40 and for 2 it is 20. From 7
            // up to 31 the shift yields 0, so the else branch fires on every tick.
            int i = 80 >> pAmplifier;
            if (i > 0) {
                return pDuration % i == 0;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }


    @Override
    public ChatFormatting[] getEffectGUIFormat() {
        return new ChatFormatting[]{ChatFormattingUtils.WINE, ChatFormatting.BOLD};
    }
}
