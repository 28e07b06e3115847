/*
 * Server-side handler that moves a named part of a GeoPartEntity to a position given in the
 * message. receive reads a part name, a Vector3f and an entity id. On the server it then looks the
 * entity up by id in the player's level, finds the part by name and calls setGlobalPos with the
 * vector. An unknown id, another entity type or an unknown name leaves everything unchanged.
 */
package net.peltevo.network.messages.server;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.peltevo.client.special.GeoPartEntity;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

import org.joml.Vector3f;

public class SetupPartEntityBoxMessage implements NetworkMessage {

	public static final ResourceLocation ID = new ResourceLocation("dotf", "send_setup_part_entity_box");

	public static void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl serverGamePacketListener, FriendlyByteBuf buf, PacketSender sender) {
		// The reads run in the order string, vector, int; a payload written in any other order
		// decodes wrongly.
		String name = buf.m_130277_();
		Vector3f globalPos = buf.m_269394_();
		int entityId = buf.readInt();
		server.execute(() -> {
			// The lookup runs in the sending player's m_9236_() level; a result that is not a
			// GeoPartEntity, including null, fails the instanceof check below.
			Entity mainEntity = player.m_9236_().m_6815_(entityId);
			if(mainEntity instanceof GeoPartEntity<?> multiPartEntity) {
				// getPartByName returning null means no part has that name, and the message is
				// ignored.
				AdvancedPartEntity<?> part = multiPartEntity.getPartByName(name);
				if(part != null) {
					// The vector is applied as received, without comparing it to the entity's
					// current position.
					part.setGlobalPos(globalPos);
				}
			}
		});
	}

	@Override
	public NetworkType networkType() {
		return NetworkType.SERVER;
	}

}
