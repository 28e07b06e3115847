// Stand-in for GeckoLib 4: software.bernie.geckolib.model.DefaultedGeoModel.
package software.bernie.geckolib.model;

public abstract class DefaultedGeoModel<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> extends software.bernie.geckolib.model.GeoModel<T> {
}
