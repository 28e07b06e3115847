// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animatable.GeoAnimatable.
package software.bernie.geckolib.core.animatable;

public interface GeoAnimatable {
}
