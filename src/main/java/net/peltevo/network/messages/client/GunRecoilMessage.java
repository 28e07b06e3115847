package net.peltevo.network.messages.client;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

/**
 * Sent from Server - Received by Client
 * <p>Pitch Kick: Float</p>
 * <p>Yaw Kick: Double</p>
 */
public class GunRecoilMessage implements NetworkMessage {
	/**
	 * Changes Look Direction for Client
	 *
	 * @param player The Player
	 * @param yRot The Yaw Rotation (Dictates how much left/right the player goes)
	 * @param xRot The Pitch Rotation (Dictates how much up/down the player goes)
	 */
	public static void changeLookDirection(Player player, float yRot, float xRot) {
		// Kicks add to the current yaw and pitch rather than set them.
		player.m_146922_(player.m_146908_() + yRot);
		player.m_146926_(player.m_146909_() + xRot);
		player.m_146867_();
	}
	
	public static void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, PacketSender sender) {
		// Float pitch kick, then double yaw kick, in the order the sender writes them.
		float xKick = buf.readFloat();
		double yKick = buf.readDouble();
		client.execute(() -> {
			if (!(client.f_91074_ == null)) {
				// Yaw is a tenth of the kick with a random sign, pitch is minus half; e.g. yKick
				// 4, xKick 2 gives ±0.4 yaw and -1 pitch.
				changeLookDirection(client.f_91074_, (float) ((yKick * .1f) * (client.f_91074_.m_217043_().m_188499_() ? 1 : -1)), xKick * -0.5f);
			}
		});
	}
	
	@Override
	public NetworkType networkType() {
		return NetworkType.CLIENT;
	}
}
