// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageTypes.
package net.minecraft.world.damagesource;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    public static final ResourceKey<DamageType> f_268631_ = key("in_fire");
    public static final ResourceKey<DamageType> f_268468_ = key("on_fire");
    public static final ResourceKey<DamageType> f_268444_ = key("lava");
    public static final ResourceKey<DamageType> f_268546_ = key("fell_out_of_world");

    /** The names of Minecraft's own damage types that the stand-in uses (the game's data has a file for each). */
    public static final List<String> VANILLA = List.of("in_fire", "on_fire", "lava", "fell_out_of_world", "in_wall", "cramming",
            "mob_attack", "player_attack", "mob_projectile", "trident");

    static ResourceKey<DamageType> key(String name) { return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name)); }
}
