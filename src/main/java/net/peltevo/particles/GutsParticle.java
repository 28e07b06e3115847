/*
 * Creates the guts particle on the client with the same Provider and constructor pattern as
 * FlyingRemainParticle; only f_107226_ and the lifetime base differ.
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
 * A chunk of gore: heavier than blood, it lands and lies on blocks until its lifetime ends.
 */
public class GutsParticle extends TextureSheetParticle {
    protected GutsParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                           SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        // 1.2F is the highest f_107226_ of these particles, against 1.0F for blood, 0.8F for
        // remains and negative values for the two rising particles.
        this.f_107226_ = 1.2F;
        // Base 40 is the largest of these particles; the spread argument 20 matches
        // FlyingRemainParticle.
        this.f_107225_ = 40 + this.f_107223_.m_188503_(20);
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
            // The type argument is not read: every call returns a new particle that shares this
            // provider's single SpriteSet.
            return new GutsParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
