/*
 * Registers three potions in the dotf namespace through one DeferredRegister. Two wrap effects
 * from EffectRegistry for 900 ticks; one wraps MobEffects.f_19614_ for 432 ticks (21.6 s) at
 * amplifier 1.
 */
package net.peltevo.registry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Potions the witch form throws. Durations are in ticks, 20 per second.
 */
public class PotionRegistry {
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(ForgeRegistries.POTIONS, "dotf");

    /**
     * 900 ticks is 45 s. The lambda defers EffectRegistry.ACID_BURNS.get() until Forge builds the
     * potion, because a RegistryObject holds no value before its registry is filled.
     */
    public static final RegistryObject<Potion> ACID_BURNS_POTION = POTIONS.register("acid_burns",
            () -> new Potion(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 900)));
    public static final RegistryObject<Potion> CORROSION_POTION = POTIONS.register("corrosion",
            () -> new Potion(new MobEffectInstance(EffectRegistry.CORROSION.get(), 900)));
    // Poison one level above the vanilla potion's.
    public static final RegistryObject<Potion> ENHANCED_POISON_POTION = POTIONS.register("enhanced_poison",
            () -> new Potion(new MobEffectInstance(MobEffects.f_19614_, 432, 1)));

    /**
     * Attaches the register to the mod event bus; without this call none of the three potions is
     * ever registered.
     */
    public static void register(IEventBus eventBus) {
        POTIONS.register(eventBus);
    }
}
