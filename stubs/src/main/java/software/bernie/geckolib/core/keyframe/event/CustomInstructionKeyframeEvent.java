// Stand-in for GeckoLib 4: software.bernie.geckolib.core.keyframe.event.CustomInstructionKeyframeEvent.
package software.bernie.geckolib.core.keyframe.event;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.keyframe.event.data.CustomInstructionKeyframeData;

public class CustomInstructionKeyframeEvent<T extends GeoAnimatable> extends KeyFrameEvent<T, CustomInstructionKeyframeData> {
    public CustomInstructionKeyframeEvent(T animatable, double animationTick, AnimationController<T> controller, CustomInstructionKeyframeData keyFrameData) {
        super(animatable, animationTick, controller, keyFrameData);
    }
}
