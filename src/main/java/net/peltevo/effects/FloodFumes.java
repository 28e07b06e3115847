/*
 * Defines a harmful effect that acts only on entities not in EntityRegistry.FLOOD_FORMS. Each
 * firing has a one-in-two chance to play a heartbeat sound. In that case, if the server config
 * shouldFloodFumesDropYourMainHandItem is on and the entity is a Player, there is a further
 * one-in-three chance to throw out the main-hand stack as an ItemEntity and empty the slot. It
 * fires when the duration is a multiple of 80 >> intensity.
 */
package net.peltevo.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.ChatFormattingUtils;

public class FloodFumes extends MobEffect implements MobFormattedEffect {
    public FloodFumes() {
        super(MobEffectCategory.HARMFUL,
                12235529);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> ret = new ArrayList<>();
        ret.add(ItemStack.f_41583_);
        return ret;
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        if (!EntityRegistry.FLOOD_FORMS.contains(pLivingEntity)) {
            // The one-in-two roll uses the level's m_213780_ source, and the drop roll below uses
            // the player's m_217043_. Together they give a drop chance of 1/2 × 1/3 = 1/6 per
            // firing.
            if (this == EffectRegistry.FLOOD_FUMES.get() && pLivingEntity.m_9236_().m_213780_().m_188503_(2) == 0) {
                pLivingEntity.m_9236_().m_245803_(pLivingEntity, pLivingEntity.m_20183_(), SoundRegistry.HEARTBEAT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                if (DawnOfTheFloodConfig.SERVER.shouldFloodFumesDropYourMainHandItem.get()){
                    if(pLivingEntity instanceof Player player && player.m_217043_().m_188503_(3) == 0) {
                        // The item entity spawns 0.5 above the player's position and carries the
                        // stack returned by m_21205_.
                        ItemEntity itemEntity = new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5f, player.m_20189_(), player.m_21205_());
                        // The entity is added to the level before the further setters are applied
                        // to it.
                        player.m_9236_().m_7967_(itemEntity);
                        itemEntity.m_32045_(player.m_21205_());
                        // The item entity receives 50 through m_32010_ and then a call to
                        // m_32064_.
                        itemEntity.m_32010_(50);
                        itemEntity.m_32064_();
                        // The lifespan of 6000 is set after spawning.
                        itemEntity.lifespan = 6000;
                        // The hand slot is set to ItemStack.f_41583_ only if m_6084_ is true for
                        // the item entity, so the stack stays in the hand when that check fails.
                        if (itemEntity.m_6084_())
                            player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                    }
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int intensity) {
        if (this == EffectRegistry.FLOOD_FUMES.get()){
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
        return new ChatFormatting[]{ChatFormattingUtils.FLOOD, ChatFormatting.BOLD};
    }
}
