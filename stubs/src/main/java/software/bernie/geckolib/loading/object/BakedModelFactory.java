// Stand-in for GeckoLib 4: software.bernie.geckolib.loading.object.BakedModelFactory.
package software.bernie.geckolib.loading.object;

import java.util.List;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

// Builds baked models and bones for one namespace; the defaults build plain ones.
public interface BakedModelFactory {
    default BakedGeoModel constructBakedModel(List<GeoBone> topLevelBones) {
        return new BakedGeoModel(topLevelBones);
    }

    default GeoBone constructBone(GeoBone parent, String name) {
        return new GeoBone(parent, name);
    }
}
