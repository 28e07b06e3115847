/*
 * Keeps a GeckoPlayer reference for each player as a Forge capability. PlayerProvider builds one
 * PlayerCapabilityImp on first request and hands it out only for
 * AnimationCapabilityHandler.PLAYER_CAPABILITY. Other code reads and writes the GeckoPlayer
 * through IPlayerCapability.
 */
package net.peltevo.dotf.playerlib;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.peltevo.client.special.player.GeckoPlayer;

/**
 * Per-player animation state: the GeckoLib animatable the player's animations play on. It is set
 * on the client only (ClientEventInterface), so it stays null on the server.
 */
public class PlayerAnimationCapability {
    public static final ResourceLocation ID = new ResourceLocation("dotf", "player_animation_cap");

    public interface IPlayerCapability {
        GeckoPlayer getGeckoPlayer();

        void setGeckoPlayer(GeckoPlayer geckoPlayer);
    }

    public static class PlayerCapabilityImp implements IPlayerCapability {
        private GeckoPlayer geckoPlayer;

        @Override
        public GeckoPlayer getGeckoPlayer() {
            return this.geckoPlayer;
        }

        @Override
        public void setGeckoPlayer(GeckoPlayer geckoPlayer) {
            this.geckoPlayer = geckoPlayer;
        }
    }

    public static class PlayerProvider implements ICapabilityProvider {
        /**
         * LazyOptional.of runs the supplier once, on first resolve, so every later request on this
         * provider gets the same PlayerCapabilityImp.
         */
        private final LazyOptional<IPlayerCapability> instance = LazyOptional.of(PlayerCapabilityImp::new);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            // orEmpty returns this instance only when cap is the player capability; any other
            // capability gets an empty LazyOptional.
            return AnimationCapabilityHandler.PLAYER_CAPABILITY.orEmpty(cap, this.instance);
        }
    }
}
