package net.drasara.network.messages.receive;

import java.util.function.Supplier;

import net.drasara.event.ClientEventHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when the player draws a gun: the client drops any aiming and recoil left from before.
 */
public class DrawClientMessage {

    /**
     * No fields: the message type alone is the signal, so encode writes nothing and decode reads
     * nothing.
     */
    public static void encode(DrawClientMessage message, FriendlyByteBuf buffer) {
    }

    public static DrawClientMessage decode(FriendlyByteBuf buffer) {
        return new DrawClientMessage();
    }

    public static void handle(Supplier<NetworkEvent.Context> context) {
        // Runs on the client's main thread, where the aiming and recoil state live.
        context.get().enqueueWork(ClientEventHandler::handleDraw);
        context.get().setPacketHandled(true);
    }
}
