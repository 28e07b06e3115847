// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.alchemy.Potions.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Unlike the game, these are not registered; they are only kept in VANILLA by path.
 */
public class Potions {
    // Vanilla potions the mod names, by path in the minecraft namespace.
    public static final Map<String, Potion> VANILLA = new LinkedHashMap<>();

    public static final Potion f_43598_ = add("empty", new Potion());
    public static final Potion f_43599_ = add("water", new Potion());
    public static final Potion f_43587_ = add("regeneration", new Potion(new MobEffectInstance(MobEffects.f_19605_, 900)));
    public static final Potion f_43610_ = add("fire_resistance", new Potion(new MobEffectInstance(MobEffects.f_19607_, 3600)));
    public static final Potion f_43611_ = add("long_fire_resistance", new Potion(new MobEffectInstance(MobEffects.f_19607_, 9600)));
    public static final Potion f_43623_ = add("healing", new Potion(new MobEffectInstance(MobEffects.f_19601_, 1)));

    private static Potion add(String path, Potion potion) {
        VANILLA.put(path, potion);
        return potion;
    }
}
