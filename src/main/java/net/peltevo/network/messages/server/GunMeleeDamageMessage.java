/*
 * Asks the player's main-hand GunItem to perform its hit against that player. No payload is read.
 */
package net.peltevo.network.messages.server;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

/**
 * Sent from Client - Received by Server
 */
public class GunMeleeDamageMessage implements NetworkMessage {
	
	public static final ResourceLocation ID = new ResourceLocation("dotf", "send_gun_melee_damage");
	
	/**
	 * Does nothing when the main hand does not hold a GunItem.
	 */
	public static void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl handler, FriendlyByteBuf buf, PacketSender sender) {
		if (player.m_21205_().m_41720_() instanceof GunItem geoGun)
			geoGun.hit(player);
	}
	
	@Override
	public NetworkType networkType() {
		return NetworkType.SERVER;
	}
}
