// Stand-in for AAA Particles: mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo.
package mod.chloeprime.aaaparticles.api.common;

public class ParticleEmitterInfo {
}
