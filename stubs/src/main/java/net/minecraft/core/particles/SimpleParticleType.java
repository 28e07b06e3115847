// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.SimpleParticleType.
package net.minecraft.core.particles;

/** A particle type without parameters, which is its own options. */
public class SimpleParticleType extends net.minecraft.core.particles.ParticleType<net.minecraft.core.particles.SimpleParticleType> implements net.minecraft.core.particles.ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    @Override public SimpleParticleType m_6012_() { return this; }
}
