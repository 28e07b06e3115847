/*
 * Reads one float from the payload and passes it, together with the client, straight to
 * ClientProxy.playGunShootEngineSound.
 */
package net.peltevo.network.messages.client;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.peltevo.dotf.ClientProxy;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

/**
 * Sent from Server - Received by Client
 * <p>Shoot Sound Value: Float</p>
 */
public class GunSoundMessage implements NetworkMessage {
	
	/**
	 * Unlike the other client receivers shown, this one does not wrap its work in client.execute.
	 */
	public static void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, PacketSender sender) {
		float val = buf.readFloat();
		ClientProxy.playGunShootEngineSound(client, val);
	}
	
	@Override
	public NetworkType networkType() {
		return NetworkType.CLIENT;
	}
}
