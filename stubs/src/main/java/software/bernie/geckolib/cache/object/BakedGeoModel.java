// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.object.BakedGeoModel.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}
