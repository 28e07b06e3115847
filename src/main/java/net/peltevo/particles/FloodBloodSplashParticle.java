/*
 * Creates the blood splash on the client: Provider passes its one SpriteSet and the spawn
 * arguments to a new particle on each m_6966_ call. The constructor sets the motion fields and
 * lifetime, then takes a sprite from that set.
 */
package net.peltevo.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Flood blood thrown out of a hit or burst body: short-lived, slowed quickly by drag.
 */
public class FloodBloodSplashParticle extends TextureSheetParticle {
    protected FloodBloodSplashParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                                       SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        // The speeds also go to the super constructor; writing them again here leaves these three
        // fields holding exactly the caller's values, whatever the super constructor stored.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        this.f_107226_ = 1.0F;
        this.f_172258_ = 0.9F;
        // Lifetime is 10 plus m_188503_(10) on f_107223_. Base 10 is the lowest of these
        // particles: PoisonPuffParticle uses 20, FlyingRemainParticle and ToxicParticle use 30,
        // and GutsParticle uses 40.
        this.f_107225_ = 10 + this.f_107223_.m_188503_(10);
        this.m_108335_(sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new FloodBloodSplashParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
