/*
 * Registers the mod's simple particle types with a Forge DeferredRegister in the "dotf" namespace;
 * register(eventBus) attaches it to the mod event bus so the suppliers run during registry setup.
 * The constructor flag is the particle's override-limiter setting: the first four types pass true,
 * and the blood-splash and bleeding types pass false.
 */
package net.peltevo.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleRegistry {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "dotf");

    public static final RegistryObject<SimpleParticleType> POISON_PUFF =
            PARTICLE_TYPES.register("poison_puff", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> GUTS =
            PARTICLE_TYPES.register("guts", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> TOXIC_PARTICLE =
            PARTICLE_TYPES.register("toxic_particle", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> FLYING_REMAIN =
            PARTICLE_TYPES.register("flying_remain", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> FLOOD_BLOOD_SPLASH =
            PARTICLE_TYPES.register("flood_blood_splash", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> BLEEDING =
            PARTICLE_TYPES.register("bleeding", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> ENDER_BLEEDING =
            PARTICLE_TYPES.register("ender_bleeding", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> FLOOD_BLEEDING =
            PARTICLE_TYPES.register("flood_bleeding", () -> new SimpleParticleType(false));
    /**
     * Call with the mod event bus before registration fires; entries are only created after this.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
