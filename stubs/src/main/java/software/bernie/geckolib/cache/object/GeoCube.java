// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.object.GeoCube.
package software.bernie.geckolib.cache.object;

public class GeoCube {
}
