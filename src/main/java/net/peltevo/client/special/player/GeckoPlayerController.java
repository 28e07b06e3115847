package net.peltevo.client.special.player;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * A controller driven from code rather than by a state handler: its handler only keeps whatever
 * playAnimation last started.
 */
public class GeckoPlayerController<T extends GeoAnimatable> extends AnimationController<T> {

    public GeckoPlayerController(T animatable, String name, int transitionTickTime) {
        // The handler always continues, so the controller never stops on its own. Only
        // playAnimation changes what plays.
        super(animatable, name, transitionTickTime, state -> PlayState.CONTINUE);
    }

    /**
     * Restarts from the first frame even when the same animation is already playing.
     */
    public void playAnimation(T animatable, RawAnimation animation) {
        this.forceAnimationReset();
        this.setAnimation(animation);
    }
}
