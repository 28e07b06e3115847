// Stand-in for GeckoLib 4: software.bernie.geckolib.loading.object.BoneStructure.
package software.bernie.geckolib.loading.object;

import java.util.Map;
import software.bernie.geckolib.loading.json.raw.Bone;

// One bone of a geo file with its child bones by name.
public record BoneStructure(Bone self, Map<String, BoneStructure> children) {
}
