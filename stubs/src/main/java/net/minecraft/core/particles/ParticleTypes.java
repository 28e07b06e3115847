// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.ParticleTypes (only the types the mod names).
package net.minecraft.core.particles;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /** The vanilla particle types below by name (for a registry to pick up). */
    public static final Map<ResourceLocation, ParticleType<?>> VANILLA = new LinkedHashMap<>();

    /**
     * Built with overrideLimiter false, though Minecraft registers damage_indicator with it true.
     */
    public static final SimpleParticleType f_123747_ = simple("damage_indicator");
    public static final SimpleParticleType f_123750_ = simple("heart");
    public static final SimpleParticleType f_123760_ = simple("portal");
    public static final SimpleParticleType f_123762_ = simple("angry_villager");
    public static final ParticleType<BlockParticleOption> f_123794_ = add("block", new ParticleType<BlockParticleOption>(false) { });
    public static final SimpleParticleType f_123811_ = simple("witch");
    public static final SimpleParticleType f_123812_ = simple("explosion");
    public static final SimpleParticleType f_123813_ = simple("poof");
    public static final SimpleParticleType f_175834_ = simple("falling_spore_blossom");

    private static SimpleParticleType simple(String name) { return add(name, new SimpleParticleType(false)); }
    private static <T extends ParticleType<?>> T add(String name, T type) { VANILLA.put(new ResourceLocation(name), type); return type; }
}
