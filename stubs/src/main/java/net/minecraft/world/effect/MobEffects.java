// Stand-in for Minecraft 1.20.1: net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public class MobEffects {
    // Vanilla effects the mod names, by path in the minecraft namespace (for a registry to pick up).
    public static final Map<String, MobEffect> VANILLA = new LinkedHashMap<>();

    /**
     * No attribute modifiers here; Minecraft's slowness, strength and others change attributes.
     */
    public static final MobEffect f_19597_ = add("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81));
    public static final MobEffect f_19599_ = add("mining_fatigue", new MobEffect(MobEffectCategory.HARMFUL, 0x4A4217));
    public static final MobEffect f_19600_ = add("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0x932423));
    public static final MobEffect f_19601_ = add("instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF82423) {
        @Override
        public boolean m_8093_() { return true; }

        @Override
        public boolean m_6584_(int duration, int amplifier) { return duration >= 1; }

        // Always heals here; Minecraft instead hurts undead by 6 << amplifier.
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) { entity.m_5634_(Math.max(4 << amplifier, 0)); }
    });
    // Heals 1 every 50 >> amplifier ticks.
    public static final MobEffect f_19605_ = add("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB) {
        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int i = 50 >> amplifier;
            return i <= 0 || duration % i == 0;
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        }
    });
    public static final MobEffect f_19607_ = add("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0xE49A3A));
    public static final MobEffect f_19610_ = add("blindness", new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23));
    public static final MobEffect f_19613_ = add("weakness", new MobEffect(MobEffectCategory.HARMFUL, 0x484D48));
    /**
     * Never acts per tick here; Minecraft's poison deals 1 damage every 25 >> amplifier ticks.
     */
    public static final MobEffect f_19614_ = add("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x4E9331));
    public static final MobEffect f_19616_ = add("health_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF87D23));

    private static MobEffect add(String path, MobEffect effect) {
        effect.setDescriptionId("effect.minecraft." + path);
        VANILLA.put(path, effect);
        return effect;
    }
}
