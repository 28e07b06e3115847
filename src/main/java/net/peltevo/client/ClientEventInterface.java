package net.peltevo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.peltevo.client.special.player.GeckoPlayer;
import net.peltevo.dotf.playerlib.AnimationCapabilityHandler;
import net.peltevo.dotf.playerlib.PlayerAnimationCapability;

/**
 * Client game events (registered on the Forge bus by ClientProxy).
 */
public enum ClientEventInterface {
    /**
     * A single instance serves as the event listener.
     */
    INSTANCE;

    /**
     * The local player's animatable. Null until a player is in a world, and replaced when the
     * local player object changes (respawn, dimension change).
     */
    public GeckoPlayer geckoPlayer;

    /** The mod's post effects, drawn over the level once it is drawn. */
    @SubscribeEvent
    public void onRenderLevelStage(RenderLevelStageEvent event) {
        // Post effects run once the whole level is drawn, and other stages are ignored.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            ClientShaders.process(event.getPartialTick());
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // This runs once per tick, at its end, so requests made during the tick become active
        // together.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        ClientShaders.tick();

        Player player = Minecraft.m_91087_().f_91074_;
        // With no player, as on the title screen, the animatable is dropped so no stale player is
        // held.
        if (player == null) {
            this.geckoPlayer = null;
            return;
        }
        // The animatable is rebuilt only when the player object changes, so animation state
        // carries across ticks.
        if (this.geckoPlayer == null || this.geckoPlayer.getPlayer() != player) {
            PlayerAnimationCapability.IPlayerCapability capability =
                    AnimationCapabilityHandler.getCapability(player, AnimationCapabilityHandler.PLAYER_CAPABILITY);
            // Without the capability no animatable is made, and the attempt repeats every tick
            // until it succeeds.
            if (capability != null) {
                this.geckoPlayer = new GeckoPlayer(player);
                capability.setGeckoPlayer(this.geckoPlayer);
            }
        }
    }
}
