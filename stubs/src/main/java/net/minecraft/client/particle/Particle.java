// Stand-in for Minecraft 1.20.1: net.minecraft.client.particle.Particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

// Position, speed and age are stored; particles are never drawn.
public abstract class Particle {
    // level
    protected final ClientLevel f_107208_;
    // x, y, z
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    // xd, yd, zd
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    // age, lifetime
    protected int f_107224_;
    protected int f_107225_;
    // gravity (in 0.04 blocks/tick² units), friction (speed kept per tick), hasPhysics
    protected float f_107226_;
    protected float f_172258_ = 0.98F;
    protected boolean f_107219_ = true;
    // random
    protected final net.minecraft.util.RandomSource f_107223_ = net.minecraft.util.RandomSource.m_216327_();

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        // Fixed at 20 ticks here; Minecraft picks a random lifetime.
        this.f_107225_ = 20;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        // Speeds are kept exactly; Minecraft adds random spread.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    // getRenderType: the sheet the particle is drawn in
    public abstract ParticleRenderType m_7556_();
}
