// Stand-in for AAA Particles: mod.chloeprime.aaaparticles.AAAParticles.
package mod.chloeprime.aaaparticles;

// Exists so the library can be seen as present (MixinPlugin looks it up by name).
public final class AAAParticles {
    public static final String MOD_ID = "aaa_particles";

    private AAAParticles() {
    }
}
