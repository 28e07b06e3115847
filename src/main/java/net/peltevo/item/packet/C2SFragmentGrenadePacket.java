/*
 * Handles fragment grenade packets on the server. The tick packet copies a client int into the
 * held stack's throwTick entry, and the throw packet calls throwGrenade with the player and that
 * stack. Neither handler does anything unless heldItem is a FragmentGrenadeItem.
 */
package net.peltevo.item.packet;

import net.fabridge.fabricmc.api.ModInitializer;
import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.item.FragmentGrenadeItem;

public class C2SFragmentGrenadePacket implements ModInitializer {

    @Override
    public void onInitialize() {


        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.C2S_FRAGMENT_TICK, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            Item heldItem = player.m_21205_().m_41720_();

            if(heldItem instanceof FragmentGrenadeItem) {
                FragmentGrenadeItem fragmentGrenadeItem = (FragmentGrenadeItem) heldItem;

                ItemStack stack = player.m_21205_();

                // The int is stored without bounds, so any value the client sends, including a
                // negative, ends up in throwTick.
                stack.m_41784_().m_128405_("throwTick", buf.readInt());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.C2S_FRAGMENT_GRENADE, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            Item heldItem = player.m_21205_().m_41720_();

            if(heldItem instanceof FragmentGrenadeItem) {
                FragmentGrenadeItem fragmentGrenadeItem = (FragmentGrenadeItem) heldItem;

                ItemStack stack = player.m_21205_();

                // The throw packet carries no payload, and this handler neither reads nor resets
                // throwTick.
                fragmentGrenadeItem.throwGrenade(player, stack);
            }
        });
    }
}
