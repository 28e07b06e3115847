// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.AnimatableIdCache.
package software.bernie.geckolib.cache;

public class AnimatableIdCache {
}
