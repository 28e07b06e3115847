// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animation.AnimatableManager.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

// The controllers of one animatable instance, by name, as its registerControllers added them.
public class AnimatableManager<T extends GeoAnimatable> {
    /**
     * Only the controllers are kept here, while the library's manager also tracks bone snapshots,
     * timing and extra data.
     */
    private final Map<String, AnimationController<T>> animationControllers;

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        Map<String, AnimationController<T>> map = new LinkedHashMap<>();
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers())
            map.put(controller.getName(), (AnimationController<T>) controller);
        this.animationControllers = map;
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return animationControllers;
    }

    public void tryTriggerAnimation(String animName) {
        for (AnimationController<T> controller : animationControllers.values())
            if (controller.tryTriggerAnimation(animName))
                return;
    }

    public void tryTriggerAnimation(String controllerName, String animName) {
        AnimationController<T> controller = animationControllers.get(controllerName);
        if (controller != null)
            controller.tryTriggerAnimation(animName);
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers)
                this.controllers.add(controller);
            return this;
        }
    }
}
