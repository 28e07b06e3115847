package net.peltevo.dotf.playerlib;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.peltevo.client.special.player.GeckoPlayer;
import net.peltevo.client.special.player.GeckoPlayerAnimated;

import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * A player ability that shows itself as a third-person player animation on the client.
 */
public class PlayerAnimationAbility extends DOTFAbility<Player> {
    /**
     * The item drawn in the main hand while the ability runs; null shows the real held item.
     */
    protected ItemStack heldItemMainHandVisualOverride;

    public PlayerAnimationAbility(AnimationAbilityType<Player, ? extends PlayerAnimationAbility> abilityType, Player user,
                                  AnimationAbilitySection[] sectionTrack) {
        super(abilityType, user, sectionTrack);
    }

    @Override
    public void end() {
        super.end();
        // Cleared after super.end. nextSection calls end too, so the real item shows again when
        // the last section finishes.
        this.heldItemMainHandVisualOverride = null;
    }

    /**
     * Client only. A running animation is stopped first, since the controller starts a new one
     * only from STOPPED.
     */
    public void playAnimation(RawAnimation animation) {
        // Only runs where this check holds; otherwise the call does nothing.
        if (this.getUser().m_9236_().m_5776_()) {
            GeckoPlayerAnimated.stopAnimation(this.getUser(), GeckoPlayer.Perspective.THIRD_PERSON);
            GeckoPlayerAnimated.playAnimation(this.getUser(), animation, 1.0F);
        }
    }
}
