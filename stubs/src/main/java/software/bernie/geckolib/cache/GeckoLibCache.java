// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.GeckoLibCache.
package software.bernie.geckolib.cache;

public class GeckoLibCache {
}
