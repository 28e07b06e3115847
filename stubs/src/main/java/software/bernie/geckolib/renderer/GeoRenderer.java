// Stand-in for GeckoLib 4: software.bernie.geckolib.renderer.GeoRenderer.
package software.bernie.geckolib.renderer;

public interface GeoRenderer<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
}
