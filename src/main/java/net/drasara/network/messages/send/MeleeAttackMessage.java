/*
 * Has no payload; the arrival of the message is the whole request. On the server the sender must
 * hold a GunItem that is not attacking, drawing or reloading. The handler then starts the gun's
 * melee timer and hurts the entity that TraceTool.findMeleeEntity finds within the player's entity
 * reach by a fixed amount.
 */
package net.drasara.network.messages.send;

import java.util.function.Supplier;

import net.drasara.data.GunData;
import net.drasara.item.GunItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.peltevo.util.TraceTool;

/**
 * The melee key: a blow with the held gun at whatever the player looks at within reach.
 */
public class MeleeAttackMessage {
    /**
     * Fixed damage of every blow, whatever the stats of the gun that deals it.
     */
    private static final float MELEE_DAMAGE = 6.0F;

    public static void encode(MeleeAttackMessage message, FriendlyByteBuf buffer) {
    }

    public static MeleeAttackMessage decode(FriendlyByteBuf buffer) {
        return new MeleeAttackMessage();
    }

    public static void handler(MeleeAttackMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof GunItem)) return;
            GunData data = GunData.from(stack);
            if (data.attacking() || data.drawing() || data.reloading()) return;
            // The timer starts even when no target is found, so a miss still counts as a swing.
            data.meleeTimer.set(GunData.MELEE_TIME);
            Entity target = TraceTool.findMeleeEntity(player, player.getEntityReach());
            if (target != null) {
                // The damage source comes from the player, so the hit is credited to the player.
                target.m_6469_(player.m_269291_().m_269075_(player), MELEE_DAMAGE);
            }
        });
        context.get().setPacketHandled(true);
    }
}
