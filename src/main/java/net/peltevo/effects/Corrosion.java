/*
 * Defines a harmful effect that wears down armor. Each time it fires it skips any Player for whom
 * m_7500_ is true. Otherwise, with chance min(0.5, 0.15 + amplifier / 10), it picks one of four
 * armor slots evenly and calls m_41622_ with 1 on that slot's stack. The callback passes the same
 * slot to m_21166_. It fires when the duration is a multiple of 80 >> intensity. The formatting is
 * ENGLISH_LIGHT plus BOLD.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.util.ChatFormattingUtils;

public class Corrosion extends MobEffect implements MobFormattedEffect {
    public Corrosion() {
        super(MobEffectCategory.HARMFUL,
                4539438);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> ret = new ArrayList<>();
        ret.add(ItemStack.f_41583_);
        return ret;
    }

    @Override
    public void m_6742_(LivingEntity entity, int intense) {
        if (this == EffectRegistry.CORROSION.get()) {
            // This early return stops both the roll and the armor call for such players.
            if (entity instanceof Player player && player.m_7500_()) {
                return;
            }
            RandomSource random = entity.m_9236_().f_46441_;
            // Float division gives these worked values: amplifier 0 gives 0.15, 1 gives 0.25, 3
            // gives 0.45, and 4 gives 0.55, which is capped to 0.5.
            float pChance = Math.min(0.5f, 0.15f + intense / 10f);
            // The chance roll uses Math.random, while the choice of slot uses the level's random
            // source.
            if (Math.random() <= pChance) {
                // The bound of 4 yields 0 to 3, and each value matches one case, so the switch
                // needs no default.
                int key = random.m_188503_(4);
                switch (key) {
                    case 0:
                        // The lambda receives the entity and runs only if m_41622_ calls it; it
                        // passes on the same slot that was damaged.
                        entity.m_6844_(EquipmentSlot.FEET).m_41622_(1, entity, (armor) -> {
                            armor.m_21166_(EquipmentSlot.FEET);
                        });
                        break;
                    case 1:
                        entity.m_6844_(EquipmentSlot.LEGS).m_41622_(1, entity, (armor) -> {
                            armor.m_21166_(EquipmentSlot.LEGS);
                        });
                        break;
                    case 2:
                        entity.m_6844_(EquipmentSlot.CHEST).m_41622_(1, entity, (armor) -> {
                            armor.m_21166_(EquipmentSlot.CHEST);
                        });
                        break;
                    case 3:
                        entity.m_6844_(EquipmentSlot.HEAD).m_41622_(1, entity, (armor) -> {
                            armor.m_21166_(EquipmentSlot.HEAD);
                        });
                        break;
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int intensity) {
        if (this == EffectRegistry.CORROSION.get()) {
            // Example: intensity 1 gives 40, so it fires when duration % 40 == 0; from intensity 7
            // on, the shift gives 0 and it fires on every call.
            int i = 80 >> intensity;
            if (i > 0) {
                return duration % i == 0;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public ChatFormatting[] getEffectGUIFormat() {
        return new ChatFormatting[]{ChatFormattingUtils.ENGLISH_LIGHT, ChatFormatting.BOLD};
    }
}
