/*
 * Server-side handler for a payload-free message that runs EnergySwordItem.attack. receive
 * schedules a task on the server that checks whether the m_41720_() item of the player's
 * m_21205_() stack is an EnergySwordItem; if so, it calls attack with the player and that stack,
 * and otherwise it does nothing.
 */
package net.peltevo.network.messages.server;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;
import net.peltevo.item.EnergySwordItem;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

public class EnergySwordDamageMessage implements NetworkMessage {
    public static final ResourceLocation ID = new ResourceLocation("dotf","send_energy_sword_damage");

    public static void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl serverGamePacketListener, FriendlyByteBuf buf, PacketSender sender) {
        // Nothing is read from the buffer, so the message's arrival alone triggers the attack;
        // execute defers the call to the server's task queue.
        server.execute(() -> {
            if (player.m_21205_().m_41720_() instanceof EnergySwordItem energySwordItem){
                ItemStack provider = player.m_21205_();
                // provider comes from the same m_21205_() call that passed the check, repeated in
                // the same task, so attack receives the item and the stack it came from.
                energySwordItem.attack(player, provider);
            }
        });
    }

    @Override
    public NetworkType networkType() {
        return NetworkType.SERVER;
    }
}
