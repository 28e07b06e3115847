// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.BlockParticleOption.
package net.minecraft.core.particles;

public class BlockParticleOption implements net.minecraft.core.particles.ParticleOptions {
}
