/*
 * Restarts or triggers a gun animation on the client. The animation name and instance id are read
 * from the buffer, and the work is queued on the client thread. There, the "controller" of the
 * held GunItem's matching animatable manager is looked up, and the change is applied only in
 * first-person view.
 */
package net.peltevo.network.messages.client;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

import software.bernie.geckolib.core.animation.AnimationController;

/**
 * Sent from Server - Received by Client
 * <p>Animation Serializable Name: String</p>
 * <p>Animatable Instance Id: Long</p>
 */
public class GunPlayAnimationMessage implements NetworkMessage {
	
	public static void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, PacketSender sender) {
		// The name is read before the id, which matches the payload order in the class doc.
		String string = buf.m_130277_();
		long id = buf.readLong();
		// Buffer reads happen before this point. The lambda captures only the decoded values, so
		// it does not touch the buffer later.
		client.execute(() -> {
			if (!(client.f_91074_ == null)) {
				Item gun = client.f_91074_.m_21205_().m_41720_();
				// Nothing happens unless the main-hand item is a GunItem and the camera is in
				// first person.
				if (gun instanceof GunItem geoGun && client.f_91066_.m_92176_().m_90612_()) {
					// If the requested animation is already current and is not "idle", it is reset
					// to play again. For example, "shoot" arriving during "shoot" restarts it,
					// while "idle" during "idle" goes to tryTriggerAnimation instead.
					if (((AnimationController) geoGun.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller"))
							.getCurrentAnimation().animation().name().equals(string)
							&& !string.equals("idle")){
						((AnimationController) geoGun.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller"))
								.forceAnimationReset();
					} else {
						((AnimationController) geoGun.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller"))
								.tryTriggerAnimation(string);
					}
				}
			}
		});
	}
	
	@Override
	public NetworkType networkType() {
		return NetworkType.CLIENT;
	}
}
