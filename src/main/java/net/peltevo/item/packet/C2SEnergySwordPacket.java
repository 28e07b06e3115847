/*
 * Handles two energy sword packets on the server. The first stores the client's int and byte into
 * the held stack's data as attackTick and attackID. The second calls attack with the player and
 * that stack. Both act only while heldItem is an EnergySwordItem, and nothing is read from buf
 * otherwise.
 */
package net.peltevo.item.packet;

import net.fabridge.fabricmc.api.ModInitializer;
import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.item.EnergySwordItem;

public class C2SEnergySwordPacket implements ModInitializer {

    @Override
    public void onInitialize() {


        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.C2S_ENERGY_SWORD_ATTACK, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            Item heldItem = player.m_21205_().m_41720_();

            if(heldItem instanceof EnergySwordItem) {
                EnergySwordItem energySwordItem = (EnergySwordItem) heldItem;

                ItemStack stack = player.m_21205_();

                // The int must be read before the byte to match the packet layout. attackID is
                // stored as a byte through m_128344_, so only one byte of id range is carried.
                stack.m_41784_().m_128405_("attackTick", buf.readInt());
                stack.m_41784_().m_128344_("attackID", buf.readByte());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.C2S_ENERGY_SWORD_DAMAGE, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            Item heldItem = player.m_21205_().m_41720_();

            if(heldItem instanceof EnergySwordItem) {
                EnergySwordItem energySwordItem = (EnergySwordItem) heldItem;

                ItemStack stack = player.m_21205_();

                // This handler reads no payload; whatever attackTick and attackID earlier packets
                // stored stays in the stack data when attack runs.
                energySwordItem.attack(player, stack);
            }
        });
    }
}
