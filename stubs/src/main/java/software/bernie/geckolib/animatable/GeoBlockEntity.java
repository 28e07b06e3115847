// Stand-in for GeckoLib 4: software.bernie.geckolib.animatable.GeoBlockEntity.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Empty here; GeckoLib's interface adds default triggerAnim and anim-data methods.
 */
public interface GeoBlockEntity extends GeoAnimatable {
}
