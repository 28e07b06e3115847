// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.texture.AutoGlowingTexture.
package software.bernie.geckolib.cache.texture;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

// The glow-mask texture of a base texture; no image is read or uploaded.
public class AutoGlowingTexture extends GeoAbstractTexture {
    private static final String APPENDIX = "_glowmask";
    protected final ResourceLocation textureBase;
    protected final ResourceLocation glowLayer;

    public AutoGlowingTexture(ResourceLocation originalLocation, ResourceLocation location) {
        this.textureBase = originalLocation;
        this.glowLayer = location;
    }

    public static RenderType getRenderType(ResourceLocation texture) {
        return RenderType.m_110488_(appendToPath(texture, APPENDIX));
    }
}
