// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.RegisterParticleProvidersEvent.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/** Mod bus, client: collects a provider factory (sprite set -> provider) per particle type; nothing is drawn. */
public class RegisterParticleProvidersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final Map<ParticleType<?>, Function<?, ?>> providers = new LinkedHashMap<>();

    public RegisterParticleProvidersEvent() {}

    public <T extends ParticleOptions, S> void registerSpriteSet(ParticleType<T> type, Function<S, ?> registration) {
        // Only stored here; Forge registers it with the particle engine.
        providers.put(type, registration);
    }

    public Map<ParticleType<?>, Function<?, ?>> getProviders() { return providers; }
}
