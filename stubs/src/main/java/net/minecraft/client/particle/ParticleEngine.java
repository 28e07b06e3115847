// Stand-in for Minecraft 1.20.1: net.minecraft.client.particle.ParticleEngine.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/**
 * Holds only the registration interface; no engine stands behind it.
 */
public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        // create
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }
}
