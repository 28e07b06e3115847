// Stand-in for GeckoLib 4: software.bernie.geckolib.core.keyframe.event.KeyFrameEvent.
package software.bernie.geckolib.core.keyframe.event;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.keyframe.event.data.KeyFrameData;

public abstract class KeyFrameEvent<T extends GeoAnimatable, E extends KeyFrameData> {
    private final T animatable;
    private final double animationTick;
    private final AnimationController<T> controller;
    private final E eventKeyFrame;

    protected KeyFrameEvent(T animatable, double animationTick, AnimationController<T> controller, E eventKeyFrame) {
        this.animatable = animatable;
        this.animationTick = animationTick;
        this.controller = controller;
        this.eventKeyFrame = eventKeyFrame;
    }

    public T getAnimatable() {
        return animatable;
    }

    public double getAnimationTick() {
        return animationTick;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public E getKeyframeData() {
        return eventKeyFrame;
    }
}
