/*
 * Defines a harmful effect that hurts every affected entity, flood forms included, with
 * DamageTypeRegistry.bleeding_damage. It also plays a heartbeat sound one time in three. On a
 * ServerLevel it sends three particles whose type depends on the kind of entity. It fires when the
 * duration is a multiple of 80 >> intensity. The formatting is DARK_RED plus BOLD.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.peltevo.entity.custom.base.EndermanFormEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.SoundRegistry;

public class Bleeding extends MobEffect implements MobFormattedEffect {
    public Bleeding() {
        super(MobEffectCategory.HARMFUL,
                5638409);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> ret = new ArrayList<>();
        ret.add(ItemStack.f_41583_);
        return ret;
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        if (this == EffectRegistry.BLEEDING.get()) {
            // m_188503_(3) == 0 gives a one-in-three chance per firing, drawn from the entity's
            // own random source.
            if (pLivingEntity.m_217043_().m_188503_(3) == 0) {
                pLivingEntity.m_9236_().m_245803_(pLivingEntity, pLivingEntity.m_20183_(), SoundRegistry.HEARTBEAT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            // The amount is 2 × f_267362_.m_267731_() + 0.5. A value of 0.5 gives 1.5, and zero
            // gives 0.5.
            pLivingEntity.m_6469_(DamageTypeRegistry.bleeding_damage(pLivingEntity), 2.0F * pLivingEntity.f_267362_.m_267731_() + 0.5F);
            RandomSource random = pLivingEntity.m_9236_().f_46441_;
            if (pLivingEntity.m_9236_() instanceof ServerLevel world) {
                // Three particles per firing use a tighter 0.25 horizontal spread and
                // getDownwardsSmallSpread, where AcidBurns uses 0.5 and the medium spread.
                for (int i = 0; i < 3; i++) {
                    // The ender checks come first, so an entity that is an Enderman type and also
                    // in FLOOD_FORMS gets ENDER_BLEEDING, not FLOOD_BLEEDING.
                    if (pLivingEntity instanceof EndermanFormEntity || pLivingEntity instanceof EnderMan) {
                        world.m_8767_(ParticleRegistry.ENDER_BLEEDING.get(),
                                pLivingEntity.m_20208_(0.25), pLivingEntity.m_20187_() + 0.25,
                                pLivingEntity.m_20262_(0.25), 1,
                                0.1, 0.1, 0.1, ParticleUtils.getDownwardsSmallSpread(random));
                    } else
                    if (EntityRegistry.FLOOD_FORMS.contains(pLivingEntity)) {
                        // Entities in FLOOD_FORMS that are not ender types get their own particle.
                        world.m_8767_(ParticleRegistry.FLOOD_BLEEDING.get(),
                                pLivingEntity.m_20208_(0.25), pLivingEntity.m_20187_() + 0.25,
                                pLivingEntity.m_20262_(0.25), 1,
                                0.1, 0.1, 0.1, ParticleUtils.getDownwardsSmallSpread(random));
                    } else {
                        // Every other entity gets the default BLEEDING particle.
                        world.m_8767_(ParticleRegistry.BLEEDING.get(),
                                pLivingEntity.m_20208_(0.25), pLivingEntity.m_20187_() + 0.25,
                                pLivingEntity.m_20262_(0.25), 1,
                                0.1, 0.1, 0.1, ParticleUtils.getDownwardsSmallSpread(random));
                    }
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int intensity) {
        if (this == EffectRegistry.BLEEDING.get()){
            // This is the same schedule as AcidBurns: 80 at intensity 0, 40 at 1, and every call
            // once the shift reaches 0.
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
        return new ChatFormatting[]{ChatFormatting.DARK_RED, ChatFormatting.BOLD};
    }
}
