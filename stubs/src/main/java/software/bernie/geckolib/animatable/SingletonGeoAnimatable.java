// Stand-in for GeckoLib 4: software.bernie.geckolib.animatable.SingletonGeoAnimatable.
package software.bernie.geckolib.animatable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Map<String, GeoAnimatable> SYNCED_ANIMATABLES = new ConcurrentHashMap<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED_ANIMATABLES.put(animatable.getClass().getName(), animatable);
    }

    // Server and client share this process: the trigger goes straight to the instance's controllers.
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        // relatedEntity is ignored here; GeckoLib uses it to pick the clients that receive the
        // trigger.
        if (controllerName == null)
            getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(animName);
        else
            getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}
