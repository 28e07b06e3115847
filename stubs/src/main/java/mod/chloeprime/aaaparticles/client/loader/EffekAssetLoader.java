// Stand-in for AAA Particles: mod.chloeprime.aaaparticles.client.loader.EffekAssetLoader.
package mod.chloeprime.aaaparticles.client.loader;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

// Would load the Effekseer effect files on a resource reload; no effect is loaded (none ships), the
// reloads are counted.
public class EffekAssetLoader implements PreparableReloadListener {
    private int reloads;

    @Override
    public void reload(ResourceManager manager) {
        reloads++;
    }

    public int getReloadCount() {
        return reloads;
    }
}
