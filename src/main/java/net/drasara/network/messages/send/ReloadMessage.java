/*
 * Carries no data. When it arrives, the server passes the sender's main-hand stack to
 * GunItem.tryReload if that stack holds a GunItem. Any further checks on whether a reload can
 * start are left to that method.
 */
package net.drasara.network.messages.send;

import java.util.function.Supplier;

import net.drasara.item.GunItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * The reload key: reloads the held gun if it can be.
 */
public class ReloadMessage {

    public static void encode(ReloadMessage message, FriendlyByteBuf buffer) {
    }

    public static ReloadMessage decode(FriendlyByteBuf buffer) {
        return new ReloadMessage();
    }

    public static void handler(ReloadMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            // Without a sending player there is no hand to check, so the work ends here.
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            if (stack.m_41720_() instanceof GunItem) {
                GunItem.tryReload(player, stack);
            }
        });
        context.get().setPacketHandled(true);
    }
}
