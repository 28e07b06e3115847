// Stand-in for GeckoLib 4: software.bernie.geckolib.animatable.SingletonGeoAnimatable.
package software.bernie.geckolib.animatable;

public interface SingletonGeoAnimatable extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
