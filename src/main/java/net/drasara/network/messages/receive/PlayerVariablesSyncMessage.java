package net.drasara.network.messages.receive;

import java.util.function.Supplier;

import net.drasara.event.ClientEventHandler;
import net.drasara.network.ModVariables;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * The player's aiming state. The client sends it whenever it starts or stops aiming; the server
 * sends it to reset the client's state when the player enters a level.
 */
public class PlayerVariablesSyncMessage {
    private final boolean zoom;

    public PlayerVariablesSyncMessage(boolean zoom) {
        this.zoom = zoom;
    }

    public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
        this.zoom = buffer.readBoolean();
    }

    public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.zoom);
    }

    public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            if (context.getDirection().getReceptionSide().isClient()) {
                ClientEventHandler.zoom = message.zoom;
            } else if (context.getSender() != null) {
                ModVariables.setZooming(context.getSender(), message.zoom);
            }
        });
        context.setPacketHandled(true);
    }
}
