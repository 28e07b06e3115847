// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animation.Animation.
package software.bernie.geckolib.core.animation;

// A named animation as an animation file would define it; no keyframes are held (nothing is played).
public record Animation(String name, double length, LoopType loopType) {
    public interface LoopType {
        LoopType DEFAULT = new Named("default");
        LoopType PLAY_ONCE = new Named("play_once");
        LoopType HOLD_ON_LAST_FRAME = new Named("hold_on_last_frame");
        LoopType LOOP = new Named("loop");

        String getName();

        record Named(String getName) implements LoopType {
        }
    }
}
