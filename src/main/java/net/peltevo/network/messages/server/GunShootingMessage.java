/*
 * Handles a shot request on the server. If the held GunItem is not on cooldown, it fires once and
 * starts a cooldown of getRateOfFire ticks. In every case it then stores the received firing flag
 * and clears "isInspecting".
 */
package net.peltevo.network.messages.server;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

/**
 * Sent from Client - Received by Server
 * <p>isFiring: Boolean</p>
 */
public class GunShootingMessage implements NetworkMessage {
	
	public static final ResourceLocation ID = new ResourceLocation("dotf", "send_gun_shooting");
	
	public static void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl handler, FriendlyByteBuf buf, PacketSender sender) {
		if (player.m_21205_().m_41720_() instanceof GunItem geoGun) {
			ItemStack stack = player.m_21205_();
			
			// The cooldown gate limits the fire rate: with a rate of fire of 4, any further
			// packets within 4 ticks update the flags but do not shoot.
			if (!player.m_36335_().m_41519_(geoGun)) {
				geoGun.shoot(player.m_9236_(), player, stack);
				player.m_36335_().m_41524_(geoGun, geoGun.getRateOfFire());
			}
			
			// This is written whether or not a shot was fired, so a client holding fire keeps
			// "isFiring" true while on cooldown.
			stack.m_41784_().m_128379_("isFiring", buf.readBoolean());
			stack.m_41784_().m_128379_("isInspecting", false);
		}
	}
	
	@Override
	public NetworkType networkType() {
		return NetworkType.SERVER;
	}
}
