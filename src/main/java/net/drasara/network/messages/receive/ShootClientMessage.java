package net.drasara.network.messages.receive;

import java.util.function.Supplier;

import net.drasara.event.ClientEventHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the shooter's client that its shot went off, with the gun's recoil, so the view and the
 * held gun kick back.
 */
public class ShootClientMessage {
    private final double recoil;

    public ShootClientMessage(double recoil) {
        this.recoil = recoil;
    }

    public static void encode(ShootClientMessage message, FriendlyByteBuf buffer) {
        buffer.writeDouble(message.recoil);
    }

    public static ShootClientMessage decode(FriendlyByteBuf buffer) {
        return new ShootClientMessage(buffer.readDouble());
    }

    public static void handle(ShootClientMessage message, Supplier<NetworkEvent.Context> context) {
        // Sent only after the server has accepted the shot and spent the round, so a refused shot
        // gives no kick.
        context.get().enqueueWork(() -> ClientEventHandler.handleShoot(message.recoil));
        context.get().setPacketHandled(true);
    }
}
