// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animatable.GeoAnimatable.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /**
     * A default here; in GeckoLib getTick is abstract, with defaults in subinterfaces.
     */
    default double getTick(Object object) {
        return software.bernie.geckolib.util.RenderUtils.getCurrentTick();
    }
}
