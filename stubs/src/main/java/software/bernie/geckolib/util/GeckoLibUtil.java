// Stand-in for GeckoLib 4: software.bernie.geckolib.util.GeckoLibUtil.
package software.bernie.geckolib.util;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.InstancedAnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.loading.object.BakedModelFactory;

/**
 * Chooses a per-object or singleton instance cache, and maps namespaces to baked-model factories,
 * falling back to the default factory.
 */
public final class GeckoLibUtil {
    private static final Map<String, BakedModelFactory> MODEL_FACTORIES = new HashMap<>();

    private GeckoLibUtil() {
    }

    // Singletons (items) get one manager per instance id, the rest one manager for the object.
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        return animatable instanceof SingletonGeoAnimatable
                ? new SingletonAnimatableInstanceCache(animatable)
                : new InstancedAnimatableInstanceCache(animatable);
    }

    public static void addCustomBakedModelFactory(String namespace, BakedModelFactory factory) {
        MODEL_FACTORIES.put(namespace, factory);
    }

    public static BakedModelFactory getBakedModelFactory(String namespace) {
        return MODEL_FACTORIES.getOrDefault(namespace, BakedModelFactory.DEFAULT_FACTORY);
    }
}
