/*
 * Defines a particle that behaves exactly like BleedingParticle. It has its own Provider, so a
 * separate particle type can supply a different sprite set.
 */
package net.peltevo.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Blood drop of an ender form (purple sprite); falls like BleedingParticle.
 */
public class EnderBleedingParticle extends BleedingParticle {
    protected EnderBleedingParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                                     SpriteSet sprites) {
        // Speed, gravity, lifetime and sprite choice all come from the parent constructor
        // unchanged.
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    /**
     * A separate Provider is needed because the parent's would construct BleedingParticle instead
     * of this class.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new EnderBleedingParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
