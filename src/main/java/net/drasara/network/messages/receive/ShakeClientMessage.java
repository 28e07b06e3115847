/*
 * Carries two doubles from the server to a client, the shake's length and its strength, and passes
 * them to ClientEventHandler.shake on the client's main thread. Encode and decode both put time
 * first, so changing the order in only one of them would swap the two meanings.
 */
package net.drasara.network.messages.receive;

import java.util.function.Supplier;

import net.drasara.event.ClientEventHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shakes the receiving player's camera for time ticks, by up to amplitude degrees.
 */
public class ShakeClientMessage {
    /**
     * A double rather than an int, so a length worked out as a fraction reaches the client
     * unchanged.
     */
    private final double time;
    private final double amplitude;

    public ShakeClientMessage(double time, double amplitude) {
        this.time = time;
        this.amplitude = amplitude;
    }

    public static void encode(ShakeClientMessage message, FriendlyByteBuf buffer) {
        buffer.writeDouble(message.time);
        buffer.writeDouble(message.amplitude);
    }

    public static ShakeClientMessage decode(FriendlyByteBuf buffer) {
        return new ShakeClientMessage(buffer.readDouble(), buffer.readDouble());
    }

    public static void handle(ShakeClientMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> ClientEventHandler.shake(message.time, message.amplitude));
        context.get().setPacketHandled(true);
    }
}
