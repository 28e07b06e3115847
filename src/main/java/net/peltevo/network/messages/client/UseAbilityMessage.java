package net.peltevo.network.messages.client;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.peltevo.dotf.playerlib.AnimationAbilityCapability;
import net.peltevo.dotf.playerlib.AnimationCapabilityHandler;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

/**
 * Sent from Server - Received by Client
 * <p>Entity Id: Int</p>
 * <p>Ability Type Index: Int (index in the entity's ability types, -1 when the server had none)</p>
 * Starts on the client the ability the server has just activated.
 */
public class UseAbilityMessage implements NetworkMessage {

    /**
     * Both ints are read here, entity id then index, so the queued task keeps plain values and not
     * the buffer.
     */
    public static void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, PacketSender sender) {
        int entityId = buf.readInt();
        int index = buf.readInt();
        // client.execute runs the rest on the client's main thread, where the level and its
        // entities are used.
        client.execute(() -> {
            // If no level is loaded when the task runs, the message is dropped.
            if (client.f_91073_ == null) return;
            Entity entity = client.f_91073_.m_6815_(entityId);
            // An id with no entity, or with a non-living one, is ignored.
            if (entity instanceof LivingEntity livingEntity) {
                AnimationAbilityCapability.IAbilityCapability capability = AnimationCapabilityHandler.getCapability(livingEntity, AnimationCapabilityHandler.ABILITY_CAPABILITY);
                if (capability != null) {
                    var abilityTypes = capability.getAbilityTypesOnEntity(livingEntity);
                    // Rejects the -1 sent when the server had no types, and any index beyond the
                    // array this client holds.
                    if (index >= 0 && index < abilityTypes.length) {
                        capability.activateAbility(livingEntity, abilityTypes[index]);
                    }
                }
            }
        });
    }

    @Override
    public NetworkType networkType() {
        // CLIENT matches the class doc: the server sends this and the client receives it.
        return NetworkType.CLIENT;
    }
}
