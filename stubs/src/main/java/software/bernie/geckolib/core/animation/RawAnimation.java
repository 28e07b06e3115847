// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animation.RawAnimation.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

// A recorded chain of animation stages; equal when the stages are equal.
public final class RawAnimation {
    public record Stage(String animationName, Animation.LoopType loopType, int additionalTicks) {
        public Stage(String animationName, Animation.LoopType loopType) {
            this(animationName, loopType, 0);
        }
    }

    public static final String WAIT = "internal.wait";

    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, Animation.LoopType.DEFAULT);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, Animation.LoopType.LOOP);
    }

    public RawAnimation thenWait(int ticks) {
        animationList.add(new Stage(WAIT, Animation.LoopType.PLAY_ONCE, ticks));
        return this;
    }

    public RawAnimation thenPlayAndHold(String animation) {
        return then(animation, Animation.LoopType.HOLD_ON_LAST_FRAME);
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return animationList;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RawAnimation other && animationList.equals(other.animationList);
    }

    @Override
    public int hashCode() {
        return animationList.hashCode();
    }

    @Override
    public String toString() {
        return "RawAnimation" + animationList;
    }
}
