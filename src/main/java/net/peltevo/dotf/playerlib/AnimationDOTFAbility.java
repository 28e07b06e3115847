/*
 * Defines a player animation ability that plays one named animation when it starts. Every instance
 * has two sections in order: an instant ACTIVE section, then a RECOVERY section lasting the given
 * duration. The five-argument constructor can also pin the main-hand item: start() then copies the
 * user's current item into heldItemMainHandVisualOverride.
 */
package net.peltevo.dotf.playerlib;

import net.minecraft.world.entity.player.Player;

import software.bernie.geckolib.core.animation.RawAnimation;

public class AnimationDOTFAbility extends PlayerAnimationAbility {
    private final String animationName;
    /**
     * This flag keeps its default of false in the four-argument constructor, so start() never sets
     * the main-hand override for abilities built that way.
     */
    private boolean lockHeldItemMainHand;
    public AnimationDOTFAbility(AnimationAbilityType<Player, AnimationDOTFAbility> animationAbilityType, Player user,
                                String animationName, int duration) {
        // The order of the sections is fixed: the instant ACTIVE section comes before the RECOVERY
        // section, and only RECOVERY uses the duration argument.
        super(animationAbilityType, user, new AnimationAbilitySection[]{
                new AnimationAbilitySection.AnimationAbilitySectionInstant(AnimationAbilitySection.AbilitySectionType.ACTIVE),
                new AnimationAbilitySection.AnimationAbilitySectionDuration(AnimationAbilitySection.AbilitySectionType.RECOVERY,
                duration)
        });
        this.animationName = animationName;
    }

    public AnimationDOTFAbility(AnimationAbilityType<Player, AnimationDOTFAbility> animationAbilityType, Player user,
                                String animationName, int duration, boolean lockHeldItemMainHand) {
        super(animationAbilityType, user, new AnimationAbilitySection[]{
                new AnimationAbilitySection.AnimationAbilitySectionInstant(AnimationAbilitySection.AbilitySectionType.ACTIVE),
                new AnimationAbilitySection.AnimationAbilitySectionDuration(AnimationAbilitySection.AbilitySectionType.RECOVERY,
                        duration)
        });
        this.animationName = animationName;
        this.lockHeldItemMainHand = lockHeldItemMainHand;
    }

    @Override
    public void start() {
        // The base start() runs first, so any setup it does happens before the animation is
        // queued.
        super.start();
        // The animation is queued once by name through RawAnimation.begin().thenPlay, with no loop
        // call added.
        playAnimation(RawAnimation.begin().thenPlay(animationName));
        if(lockHeldItemMainHand) {
            // The value is taken from the user's m_21205_ at the moment of start, not on later
            // calls.
            heldItemMainHandVisualOverride = getUser().m_21205_();
        }
    }
}
