// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.texture.GeoAbstractTexture.
package software.bernie.geckolib.cache.texture;

public abstract class GeoAbstractTexture extends net.minecraft.client.renderer.texture.AbstractTexture {
}
