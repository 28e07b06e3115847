// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animation.AnimationController.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.keyframe.event.CustomInstructionKeyframeEvent;
import software.bernie.geckolib.core.keyframe.event.ParticleKeyframeEvent;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

// Holds the mod's handler and keyframe handlers and remembers which animation was asked for;
// nothing is played over time (no keyframes exist here).
public class AnimationController<T extends GeoAnimatable> {
    public enum State {
        RUNNING, TRANSITIONING, PAUSED, STOPPED;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    @FunctionalInterface
    public interface SoundKeyframeHandler<A extends GeoAnimatable> {
        void handle(SoundKeyframeEvent<A> event);
    }

    @FunctionalInterface
    public interface ParticleKeyframeHandler<A extends GeoAnimatable> {
        void handle(ParticleKeyframeEvent<A> event);
    }

    @FunctionalInterface
    public interface CustomKeyframeHandler<A extends GeoAnimatable> {
        void handle(CustomInstructionKeyframeEvent<A> event);
    }

    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected int transitionLength;
    protected SoundKeyframeHandler<T> soundKeyframeHandler;
    protected ParticleKeyframeHandler<T> particleKeyframeHandler;
    protected CustomKeyframeHandler<T> customKeyframeHandler;
    protected RawAnimation currentRawAnimation;
    protected AnimationProcessor.QueuedAnimation currentAnimation;
    protected RawAnimation triggeredAnimation;
    protected String lastTriggeredName;
    protected State animationState = State.STOPPED;
    protected double animationSpeed = 1;
    protected int resetCount;

    public AnimationController(T animatable, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", 0, animationHandler);
    }

    public AnimationController(T animatable, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", transitionTickTime, animationHandler);
    }

    public AnimationController(T animatable, String name, AnimationStateHandler<T> animationHandler) {
        this(animatable, name, 0, animationHandler);
    }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    public int getTransitionLength() {
        return transitionLength;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public Map<String, RawAnimation> getTriggerableAnimations() {
        return triggerableAnimations;
    }

    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler<T> handler) {
        this.soundKeyframeHandler = handler;
        return this;
    }

    public AnimationController<T> setParticleKeyframeHandler(ParticleKeyframeHandler<T> handler) {
        this.particleKeyframeHandler = handler;
        return this;
    }

    public AnimationController<T> setCustomInstructionKeyframeHandler(CustomKeyframeHandler<T> handler) {
        this.customKeyframeHandler = handler;
        return this;
    }

    public SoundKeyframeHandler<T> getSoundKeyframeHandler() {
        return soundKeyframeHandler;
    }

    public ParticleKeyframeHandler<T> getParticleKeyframeHandler() {
        return particleKeyframeHandler;
    }

    public CustomKeyframeHandler<T> getCustomKeyframeHandler() {
        return customKeyframeHandler;
    }

    // Starts the named triggerable animation; false when no such name was registered.
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim == null)
            return false;
        lastTriggeredName = animName;
        triggeredAnimation = anim;
        // The library only marks the trigger and moves a stopped controller to TRANSITIONING, but
        // here the animation starts at once and the state becomes RUNNING.
        startAnimation(anim);
        return true;
    }

    public boolean isPlayingTriggeredAnimation() {
        return triggeredAnimation != null && animationState != State.STOPPED;
    }

    public String getLastTriggeredName() {
        return lastTriggeredName;
    }

    // Sets the animation the handler asked for; the same animation again keeps running.
    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (triggeredAnimation != null && animationState != State.STOPPED)
            return;
        // A new animation goes straight to RUNNING here, while the library builds a queue from the
        // loaded model and enters TRANSITIONING, or stops when it cannot.
        if (animationState == State.STOPPED || !rawAnimation.equals(currentRawAnimation))
            startAnimation(rawAnimation);
        else
            currentRawAnimation = rawAnimation;
    }

    protected void startAnimation(RawAnimation rawAnimation) {
        currentRawAnimation = rawAnimation;
        RawAnimation.Stage first = rawAnimation.getAnimationStages().isEmpty() ? null : rawAnimation.getAnimationStages().get(0);
        // Only the first stage is kept, with its additionalTicks as the length, so later stages
        // are never reached.
        currentAnimation = first == null ? null
                : new AnimationProcessor.QueuedAnimation(new Animation(first.animationName(), first.additionalTicks(), first.loopType()), first.loopType());
        animationState = State.RUNNING;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    public AnimationProcessor.QueuedAnimation getCurrentAnimation() {
        return currentAnimation;
    }

    public State getAnimationState() {
        return animationState;
    }

    public void stop() {
        animationState = State.STOPPED;
        triggeredAnimation = null;
    }

    // Forgets the current animation so the handler's next choice starts from the beginning.
    public void forceAnimationReset() {
        // The library's reset only flags the animation for reload, but this one also clears the
        // current and triggered animations, stops the controller and counts the call for
        // getResetCount.
        resetCount++;
        currentAnimation = null;
        currentRawAnimation = null;
        triggeredAnimation = null;
        animationState = State.STOPPED;
    }

    public int getResetCount() {
        return resetCount;
    }

    public void setAnimationSpeed(double speed) {
        this.animationSpeed = speed;
    }

    public double getAnimationSpeed() {
        return animationSpeed;
    }

    // Runs the mod's handler once with this state, the way a render frame would.
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        PlayState result = stateHandler.handle(state);
        if (result == PlayState.STOP && triggeredAnimation == null)
            animationState = State.STOPPED;
        return result;
    }

    // Hands a sound keyframe to the stored handler (a played animation would do this at its keyframe).
    public void fireSoundKeyframe(double tick, String sound) {
        // The library has no such method and calls these handlers itself while playing keyframes.
        if (soundKeyframeHandler != null)
            soundKeyframeHandler.handle(new SoundKeyframeEvent<>(animatable, tick, this,
                    new software.bernie.geckolib.core.keyframe.event.data.SoundKeyframeData(tick, sound)));
    }

    public void fireParticleKeyframe(double tick, String effect, String locator, String script) {
        if (particleKeyframeHandler != null)
            particleKeyframeHandler.handle(new ParticleKeyframeEvent<>(animatable, tick, this,
                    new software.bernie.geckolib.core.keyframe.event.data.ParticleKeyframeData(tick, effect, locator, script)));
    }

    public void fireCustomKeyframe(double tick, String instructions) {
        if (customKeyframeHandler != null)
            customKeyframeHandler.handle(new CustomInstructionKeyframeEvent<>(animatable, tick, this,
                    new software.bernie.geckolib.core.keyframe.event.data.CustomInstructionKeyframeData(tick, instructions)));
    }
}
