// Stand-in for AAA Particles: mod.chloeprime.aaaparticles.api.common.AAALevel.
package mod.chloeprime.aaaparticles.api.common;

public class AAALevel {
}
