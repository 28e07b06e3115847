/*
 * Holds one player's GeckoLib instance cache and registers a GeckoPlayerController for each
 * Perspective under its controllerName, all with zero transition ticks. The animation clock is the
 * player's own f_19797_ counter. getAnimationController finds a controller again through the
 * player's animation capability and the manager keyed by the hash of m_20148_().
 */
package net.peltevo.client.special.player;

import net.minecraft.world.entity.player.Player;
import net.peltevo.dotf.playerlib.AnimationCapabilityHandler;
import net.peltevo.dotf.playerlib.PlayerAnimationCapability;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The GeckoLib animatable of one player, with one code-driven controller per perspective.
 */
public class GeckoPlayer implements GeoAnimatable {

    public enum Perspective {
        FIRST_PERSON("controller_first_person"),
        THIRD_PERSON("controller_third_person");

        /**
         * Registration and lookup both use this name, so it must stay unique for each perspective.
         */
        private final String controllerName;

        Perspective(String controllerName) {
            this.controllerName = controllerName;
        }
    }

    private final Player player;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GeckoPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return this.player;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Looping over values() means a new Perspective gets its controller without further
        // changes.
        for (Perspective perspective : Perspective.values()) {
            controllers.add(new GeckoPlayerController<>(this, perspective.controllerName, 0));
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object object) {
        return this.player.f_19797_;
    }

    /**
     * Returns null while the player has no GeckoPlayer in its animation capability (only the local
     * player gets one, see ClientEventInterface).
     */
    public static GeckoPlayerController<GeckoPlayer> getAnimationController(Player player, Perspective perspective) {
        PlayerAnimationCapability.IPlayerCapability capability =
                AnimationCapabilityHandler.getCapability(player, AnimationCapabilityHandler.PLAYER_CAPABILITY);
        // Either missing piece yields null, so callers must check before playing an animation.
        if (capability == null || capability.getGeckoPlayer() == null) {
            return null;
        }
        GeckoPlayer geckoPlayer = capability.getGeckoPlayer();
        // The cast holds because registerControllers adds only GeckoPlayerController instances
        // under these names.
        return (GeckoPlayerController<GeckoPlayer>) geckoPlayer.getAnimatableInstanceCache()
                .<GeckoPlayer>getManagerForId(player.m_20148_().hashCode())
                .getAnimationControllers().get(perspective.controllerName);
    }
}
