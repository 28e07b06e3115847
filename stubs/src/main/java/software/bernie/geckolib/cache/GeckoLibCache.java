// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.GeckoLibCache.
package software.bernie.geckolib.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;

// Baked models and animations by resource; nothing is loaded from files (no geo art ships), the host or
// a test may put models here.
public final class GeckoLibCache {
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();

    private GeckoLibCache() {
    }

    public static Map<ResourceLocation, BakedGeoModel> getBakedModels() {
        return MODELS;
    }

    // The model for a resource; an empty model (no bones) when none is known.
    public static BakedGeoModel getOrEmpty(ResourceLocation location) {
        return MODELS.computeIfAbsent(location, l -> new BakedGeoModel(List.of()));
    }
}
