// Stand-in for GeckoLib 4: software.bernie.geckolib.loading.object.GeometryTree.
package software.bernie.geckolib.loading.object;

import java.util.Map;
import software.bernie.geckolib.loading.json.raw.ModelProperties;

// A geo file's bones as a tree, by name from the top level down, with the model's properties.
public record GeometryTree(Map<String, BoneStructure> topLevelBones, ModelProperties properties) {
}
