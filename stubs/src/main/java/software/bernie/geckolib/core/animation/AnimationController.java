// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animation.AnimationController.
package software.bernie.geckolib.core.animation;

public class AnimationController<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    public enum State {
        STOPPED, PAUSED;
    }
}
