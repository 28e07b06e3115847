// Stand-in for GeckoLib 4: software.bernie.geckolib.animatable.GeoBlockEntity.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
