/*
 * Sent by the client with a signed step; the server adds it to the zoom step stored on the gun in
 * the sender's main hand. Nothing happens when there is no sender or the held item is not a
 * GunItem.
 */
package net.drasara.network.messages.send;

import java.util.function.Supplier;

import net.drasara.data.GunData;
import net.drasara.item.GunItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Moves the held gun's scope magnification by step, cycling through its three steps.
 */
public class AdjustZoomFovMessage {
    private final int step;

    public AdjustZoomFovMessage(int step) {
        this.step = step;
    }

    public static void encode(AdjustZoomFovMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.step);
    }

    public static AdjustZoomFovMessage decode(FriendlyByteBuf buffer) {
        return new AdjustZoomFovMessage(buffer.readInt());
    }

    public static void handler(AdjustZoomFovMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            if (stack.m_41720_() instanceof GunItem) {
                GunData data = GunData.from(stack);
                // floorMod keeps the result in 0..2 even when the sum is negative: from step 0, a
                // step of -1 gives floorMod(-1, 3) = 2, where % would give -1; from step 2, a step
                // of +1 wraps round to 0.
                data.zoomStep.set(Math.floorMod(data.zoomStep.get() + message.step, 3));
            }
        });
        context.get().setPacketHandled(true);
    }
}
