/*
 * Defines a harmful effect, built with a colour argument of 0, that does no damage. On a
 * ServerLevel it sends three ParticleTypes.f_175834_ particles around the entity, on every call
 * where the duration is positive. It has a curative list holding ItemStack.f_41583_ and FLOOD plus
 * BOLD formatting.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.util.ChatFormattingUtils;

public class FromTheSource extends MobEffect implements MobFormattedEffect {
    public FromTheSource ( ) {
        super(MobEffectCategory.HARMFUL,
                0);
    }
    @Override
    public List<ItemStack> getCurativeItems(){
        ArrayList<ItemStack> ret = new ArrayList<>();
        ret.add(ItemStack.f_41583_);
        return ret;
    }

    @Override
    public void m_6742_(LivingEntity entity, int intense) {
        // Only the registered FROM_THE_SOURCE instance sends particles; any other instance of the
        // class does nothing.
        if (this == EffectRegistry.FROM_THE_SOURCE.get()){
            RandomSource random = entity.m_9236_().f_46441_;
            if (entity.m_9236_() instanceof ServerLevel world){
                // Each of the three sends places one particle at a random horizontal spot from
                // m_20208_(0.5) and m_20262_(0.5), 0.25 above m_20187_, with speed from
                // getDownwardsMediumSpread.
                for (int i = 0; i < 3; i ++){
                    world.m_8767_(ParticleTypes.f_175834_,
                            entity.m_20208_(0.5), entity.m_20187_() + 0.25,
                            entity.m_20262_(0.5),1,
                            0.1,0.1,0.1, ParticleUtils.getDownwardsMediumSpread(random));
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int pAmplifier) {
        // There is no periodic spacing; any duration above zero lets the particles spawn.
        return duration > 0;
    }

    @Override
    public ChatFormatting[] getEffectGUIFormat(){
        return new ChatFormatting[]{ChatFormattingUtils.FLOOD, ChatFormatting.BOLD};
    }
}
