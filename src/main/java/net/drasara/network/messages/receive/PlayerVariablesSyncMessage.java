package net.drasara.network.messages.receive;

import java.util.function.Supplier;

import net.drasara.event.ClientEventHandler;
import net.drasara.network.ModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.util.PlayerVariableUtils;

/**
 * The player's aiming state and hidden HUD. The client sends its aiming state whenever it starts or
 * stops aiming; the server sends both to reset the client's state when the player enters a level,
 * and whenever it hides or shows the player's HUD.
 */
public class PlayerVariablesSyncMessage {
    private final boolean zoom;
    private final boolean hudHidden;

    /**
     * The client's form: the HUD flag is false here, and the server never reads it.
     */
    public PlayerVariablesSyncMessage(boolean zoom) {
        this(zoom, false);
    }

    public PlayerVariablesSyncMessage(boolean zoom, boolean hudHidden) {
        this.zoom = zoom;
        this.hudHidden = hudHidden;
    }

    /**
     * Reads in the order buffer writes: zoom, then hudHidden.
     */
    public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
        this.zoom = buffer.readBoolean();
        this.hudHidden = buffer.readBoolean();
    }

    public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.zoom);
        buffer.writeBoolean(message.hudHidden);
    }

    public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // The same message travels both ways, and the receiving side decides which fields
            // apply.
            if (context.getDirection().getReceptionSide().isClient()) {
                ClientEventHandler.zoom = message.zoom;
                ((PlayerVariableUtils) Minecraft.m_91087_().f_91074_).setHudHidden(message.hudHidden);
            } else if (context.getSender() != null) {
                ModVariables.setZooming(context.getSender(), message.zoom);
            }
        });
        context.setPacketHandled(true);
    }

    /** Hides or shows the player's HUD; a change on the server is sent to the player's client. */
    public static void setHudHidden(Player player, boolean hidden) {
        PlayerVariableUtils variables = (PlayerVariableUtils) player;
        // Compared before setting, so repeating the current value sends nothing.
        boolean changed = variables.hasHudHidden() != hidden;
        variables.setHudHidden(hidden);
        // A client-side player is only changed locally.
        if (changed && player instanceof ServerPlayer serverPlayer) {
            DawnOfTheFlood.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new PlayerVariablesSyncMessage(ModVariables.isZooming(serverPlayer), hidden));
        }
    }
}
