/*
 * Starts a reload on the server for the player's main-hand GunItem. It sets "isReloading", makes
 * sure the stack has an animatable id, and may trigger a reload animation chosen by the current
 * aim state. Afterwards it clears both "isAiming" and "isInspecting".
 */
package net.peltevo.network.messages.server;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

import software.bernie.geckolib.animatable.GeoItem;

/**
 * Sent from Client - Received by Server
 * <p>playAnimation: Boolean</p>
 */
public class GunReloadMessage implements NetworkMessage {
	
	public static final ResourceLocation ID = new ResourceLocation("dotf", "send_gun_reload");
	
	public static void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl handler, FriendlyByteBuf buf, PacketSender sender) {
		if (player.m_21205_().m_41720_() instanceof GunItem geoGun) {
			ItemStack stack = player.m_21205_();
			stack.m_41784_().m_128379_("isReloading", true);
			// The id must be assigned before triggerAnim so the animation goes to this stack's
			// instance.
			long id = GeoItem.getOrAssignId(stack, (ServerLevel) player.m_9236_());
			if (buf.readBoolean()) {
				// "isAiming" is read here before it is cleared below. If a player aiming at the
				// time sends true, "aim_reload_start" plays; otherwise "reload_start" plays.
				// Swapping the order would always pick "reload_start".
				geoGun.triggerAnim(player, id, "controller",
						stack.m_41784_().m_128471_("isAiming") ? "aim_reload_start" : "reload_start");
			}
			stack.m_41784_().m_128379_("isAiming", false);
			stack.m_41784_().m_128379_("isInspecting", false);
		}
	}
	
	@Override
	public NetworkType networkType() {
		return NetworkType.SERVER;
	}
}
