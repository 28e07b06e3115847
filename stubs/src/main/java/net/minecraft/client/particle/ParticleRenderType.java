// Stand-in for Minecraft 1.20.1: net.minecraft.client.particle.ParticleRenderType.
package net.minecraft.client.particle;

// The sheet a particle is drawn in; nothing is drawn here, so a sheet is only its name.
public interface ParticleRenderType {
    // PARTICLE_SHEET_OPAQUE
    ParticleRenderType f_107430_ = new ParticleRenderType() {
        @Override
        public String toString() {
            return "PARTICLE_SHEET_OPAQUE";
        }
    };
    // PARTICLE_SHEET_TRANSLUCENT
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        @Override
        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };
}
