// Stand-in for GeckoLib 4: software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent.
package software.bernie.geckolib.core.keyframe.event;

public class SoundKeyframeEvent<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
}
