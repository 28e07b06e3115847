/*
 * Server-side handler for a message that carries a throw tick for the FragmentGrenadeItem. receive
 * reads one int, then schedules a task on the server. That task writes the int onto the player's
 * m_21205_() stack under the key "throwTick", but only when the stack's m_41720_() item is a
 * FragmentGrenadeItem.
 */
package net.peltevo.network.messages.server;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;
import net.peltevo.item.FragmentGrenadeItem;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

public class FragmentTickMessage implements NetworkMessage {
    public static final ResourceLocation ID = new ResourceLocation("dotf","send_fragment_tick");

    public static void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl serverGamePacketListener, FriendlyByteBuf buf, PacketSender sender) {
        // The payload is a single int; it is read before execute so the scheduled task captures a
        // plain value rather than reading the buffer.
        int throwTick = buf.readInt();
        server.execute(() -> {
            // The item check happens when the task runs; if the player holds another item by then,
            // the tick is dropped without error and no earlier "throwTick" value is touched.
            if (player.m_21205_().m_41720_() instanceof FragmentGrenadeItem fragmentGrenadeItem){
                ItemStack provider = player.m_21205_();
                provider.m_41784_().m_128405_("throwTick", throwTick);
            }
        });
    }

    @Override
    public NetworkType networkType() {
        return NetworkType.SERVER;
    }
}
