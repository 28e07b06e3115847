/*
 * Carries one boolean from the client to the server. The server ignores releases. On a press it
 * calls GunItem.tryReload for the main-hand gun, but only when that gun's ammo count is zero or
 * below. Firing itself is not done in this message.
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
 * The fire key went down or up. Pressing it with an empty magazine starts a reload.
 */
public class FireKeyMessage {
    /**
     * True when the key went down, false when it came up.
     */
    private final boolean pressed;

    public FireKeyMessage(boolean pressed) {
        this.pressed = pressed;
    }

    public static void encode(FireKeyMessage message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.pressed);
    }

    public static FireKeyMessage decode(FriendlyByteBuf buffer) {
        return new FireKeyMessage(buffer.readBoolean());
    }

    public static void handler(FireKeyMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            // A missing sender or a key release ends the work here, so letting go of the key never
            // triggers anything.
            if (player == null || !message.pressed) return;
            ItemStack stack = player.m_21205_();
            if (stack.m_41720_() instanceof GunItem && GunData.from(stack).ammo.get() <= 0) {
                GunItem.tryReload(player, stack);
            }
        });
        context.get().setPacketHandled(true);
    }
}
