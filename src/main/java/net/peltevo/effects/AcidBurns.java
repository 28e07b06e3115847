/*
 * Defines a harmful effect that, on any entity not in EntityRegistry.FLOOD_FORMS, calls m_6469_
 * with 1.0 each time it fires. On a ServerLevel it also sends three POISON_PUFF particles around
 * the entity. m_6584_ sets how often it fires: when the duration is a multiple of 80 >> intensity.
 * getCurativeItems gives a single-element list, and getEffectGUIFormat gives LIME plus BOLD.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.util.ChatFormattingUtils;

public class AcidBurns extends MobEffect implements MobFormattedEffect{
    public AcidBurns() {
        super(MobEffectCategory.HARMFUL,
                9565211);
    }
    @Override
    public List<ItemStack> getCurativeItems() {
        // Each call builds a new mutable list that holds only ItemStack.f_41583_.
        ArrayList<ItemStack> ret = new ArrayList<>();
        ret.add(ItemStack.f_41583_);
        return ret;
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        // The identity check against the registered instance means that any other instance of this
        // class does nothing here.
        if (!EntityRegistry.FLOOD_FORMS.contains(pLivingEntity) && this == EffectRegistry.ACID_BURNS.get()) {
            // The damage call runs on either side; only the particle spawning below is limited to
            // a ServerLevel.
            pLivingEntity.m_6469_(pLivingEntity.m_9236_().m_269111_().m_269549_(), 1.0F);
            RandomSource random = pLivingEntity.m_9236_().f_46441_;
            if (pLivingEntity.m_9236_() instanceof ServerLevel world){
                for (int i = 0; i < 3; i ++){
                    // Each of the three sends has a count of 1 and an offset of 0.1 on each axis.
                    // Horizontal positions come from m_20208_(0.5) and m_20262_(0.5), the height
                    // is 0.25 above m_20187_, and the speed comes from getDownwardsMediumSpread.
                    world.m_8767_((SimpleParticleType) ParticleRegistry.POISON_PUFF.get(),
                            pLivingEntity.m_20208_(0.5), pLivingEntity.m_20187_() + 0.25,
                            pLivingEntity.m_20262_(0.5),1,
                            0.1,0.1,0.1, ParticleUtils.getDownwardsMediumSpread(random));
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int intensity) {
        if (this == EffectRegistry.ACID_BURNS.get()){
            // Worked values: intensity 0 gives 80, so it fires when duration % 80 == 0; intensity
            // 2 gives 20; intensity 7 gives 0, so the else branch fires on every call. Java masks
            // int shift distances to five bits, so intensity 32 gives 80 again.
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
        return new ChatFormatting[]{ChatFormattingUtils.LIME, ChatFormatting.BOLD};
    }
}
