package net.drasara.network.messages.send;

import java.util.function.Supplier;

import net.drasara.data.GunData;
import net.drasara.item.GunItem;
import net.drasara.network.ModVariables;
import net.drasara.network.messages.receive.ShakeClientMessage;
import net.drasara.network.messages.receive.ShootClientMessage;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.util.ItemUtils;

/**
 * One shot of the held gun, with the spread the client worked out. The server fires only when the
 * gun is loaded and idle and its pause since the last shot is over; the shot takes one round
 * whatever the number of projectiles.
 */
public class ShootMessage {
    private final double spread;

    public ShootMessage(double spread) {
        this.spread = spread;
    }

    public static void encode(ShootMessage message, FriendlyByteBuf buffer) {
        buffer.writeDouble(message.spread);
    }

    public static ShootMessage decode(FriendlyByteBuf buffer) {
        return new ShootMessage(buffer.readDouble());
    }

    public static void handler(ShootMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player != null) shoot(player, message.spread);
        });
        context.get().setPacketHandled(true);
    }

    private static void shoot(ServerPlayer player, double spread) {
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof GunItem gunItem)) return;
        GunData data = GunData.from(stack);
        // Any busy state or an unfinished pause drops the shot silently, and then the client gets
        // no kick or shake.
        if (data.ammo.get() <= 0 || data.reloading() || data.drawing() || data.attacking() || data.charging()
                || data.fireCooldown.get() > 0) return;
        GunData.Stats stats = data.stats();
        boolean zoom = ModVariables.isZooming(player);
        // Every projectile shares the same spread and zoom. The round is spent after the loop even
        // if it ran zero times.
        for (int i = 0; i < data.projectileAmount(); i++) {
            gunItem.shootBullet(player, data, spread, zoom);
        }
        data.ammo.add(-1);
        // Firing cuts any inspect animation short.
        data.inspectTimer.set(0);
        // One tick less than the client's own pause, so a shot sent on time is never refused.
        data.fireCooldown.set(stats.fireDelay() - 1);
        if (stats.boltActionTime() > 0) {
            // The bolt cycle follows the fire pause: fireDelay 5 and boltActionTime 10 start this
            // timer at 15.
            data.bolt.actionTimer.set(stats.fireDelay() + stats.boltActionTime());
        }
        // Shot sounds are named "<gun id>shot", as for the forms that fire these guns.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(ItemUtils.getItemId(gunItem) + "shot"));
        if (sound != null) {
            // The gun's custom sound radius is passed as the volume.
            player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, (float) gunItem.getCustomSoundRadius(stack), 1.0F);
        }
        PacketDistributor.PacketTarget target = PacketDistributor.PLAYER.with(() -> player);
        DawnOfTheFlood.PACKET_HANDLER.send(target, new ShootClientMessage(stats.recoil()));
        // Recoil 3 gives a shake of 8 ticks at 1.5 degrees; recoil 0 still gives 2 ticks, at 0
        // degrees.
        DawnOfTheFlood.PACKET_HANDLER.send(target, new ShakeClientMessage(2 + stats.recoil() * 2, stats.recoil() * 0.5));
    }
}
