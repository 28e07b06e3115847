// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animation.AnimationProcessor.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

// Holds the bones of the active model by name.
public class AnimationProcessor<T extends GeoAnimatable> {
    public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {
    }

    private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();

    public CoreGeoBone getBone(String boneName) {
        return bones.get(boneName);
    }

    public void registerGeoBone(CoreGeoBone bone) {
        // Unlike the library, no initial snapshot of the bone is saved before it is registered.
        bones.put(bone.getName(), bone);
        for (CoreGeoBone child : bone.getChildBones())
            registerGeoBone(child);
    }

    public void setActiveModel(List<? extends CoreGeoBone> topLevelBones) {
        bones.clear();
        for (CoreGeoBone bone : new ArrayList<>(topLevelBones))
            registerGeoBone(bone);
    }
}
