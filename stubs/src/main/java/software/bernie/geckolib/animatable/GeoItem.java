// Stand-in for GeckoLib 4: software.bernie.geckolib.animatable.GeoItem.
package software.bernie.geckolib.animatable;

public interface GeoItem extends software.bernie.geckolib.animatable.SingletonGeoAnimatable {
}
