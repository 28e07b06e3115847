// Stand-in for AAA Particles: mod.chloeprime.aaaparticles.client.loader.EffekAssetLoader.
package mod.chloeprime.aaaparticles.client.loader;

public class EffekAssetLoader {
}
