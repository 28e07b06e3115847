/*
 * Server-side handler that triggers one of the player's animation abilities, chosen by index.
 * receive reads the index, then on the server fetches the player's ABILITY_CAPABILITY and takes
 * its array of ability types for the player. It passes the entry at that index to
 * AnimationAbilityHandler.INSTANCE.sendAbilityMessage. A missing capability, a null array or an
 * out-of-range index makes the message do nothing.
 */
package net.peltevo.network.messages.server;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.peltevo.dotf.playerlib.AnimationAbilityCapability;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.dotf.playerlib.AnimationCapabilityHandler;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;

public class PlayerUseAbilityMessage implements NetworkMessage {
    public static void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl serverGamePacketListener, FriendlyByteBuf buf, PacketSender sender) {
        // The index is taken straight from the buffer and is checked against the array only inside
        // the task, where the array is fetched.
        int index = buf.readInt();
        server.execute(() -> {
            AnimationAbilityCapability.IAbilityCapability animationCapability = AnimationCapabilityHandler.getCapability(player, AnimationCapabilityHandler.ABILITY_CAPABILITY);
            // The capability can be absent for this player; in that case the message is ignored.
            if(animationCapability != null) {
                var abilityTypes = animationCapability.getAbilityTypesOnEntity(player);
                // The bounds check guards the array access: with three types, indices 0 to 2 pass,
                // while 3 or -1 are dropped instead of throwing.
                if(abilityTypes != null && index >= 0 && index < abilityTypes.length) {
                    AnimationAbilityHandler.INSTANCE.sendAbilityMessage(player, abilityTypes[index]);
                }
            }
        });
    }

    @Override
    public NetworkType networkType() {
        return NetworkType.SERVER;
    }
}
