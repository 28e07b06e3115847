// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animation.Animation.
package software.bernie.geckolib.core.animation;

public record Animation() {
    public interface LoopType {
    }
}
