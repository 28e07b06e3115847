// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.texture.AutoGlowingTexture.
package software.bernie.geckolib.cache.texture;

public class AutoGlowingTexture extends software.bernie.geckolib.cache.texture.GeoAbstractTexture {
}
