// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.texture.GeoAbstractTexture.
package software.bernie.geckolib.cache.texture;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;

public abstract class GeoAbstractTexture extends AbstractTexture {
    // "tex/foo.png" + "_glowmask" -> "tex/foo_glowmask.png"
    public static ResourceLocation appendToPath(ResourceLocation location, String suffix) {
        String path = location.m_135815_();
        // A path with no dot gets the suffix at its end here; GeckoLib's version assumes a dot.
        int i = path.lastIndexOf('.');
        return new ResourceLocation(location.m_135827_(), i < 0 ? path + suffix : path.substring(0, i) + suffix + path.substring(i));
    }
}
