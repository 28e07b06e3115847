// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animation.RawAnimation.
package software.bernie.geckolib.core.animation;

public class RawAnimation {
}
