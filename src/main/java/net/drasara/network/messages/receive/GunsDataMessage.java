/*
 * Sends the whole gun stats table from the server to a client and swaps it in there. Encode writes
 * the entry count, then each id followed by its stats, in map order. Decode rebuilds them into a
 * LinkedHashMap so that order is kept. The handler replaces the contents of the shared
 * GunData.STATS map on the client's main thread.
 */
package net.drasara.network.messages.receive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.drasara.data.GunData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the server's gun stats to a client, which uses them in place of its own.
 */
public class GunsDataMessage {
    private final Map<String, GunData.Stats> stats;

    /**
     * Holds the live table itself, not a copy, so the identity check in the handler can tell when
     * client and server share one map.
     */
    public GunsDataMessage() {
        this(GunData.STATS);
    }

    private GunsDataMessage(Map<String, GunData.Stats> stats) {
        this.stats = stats;
    }

    public static void encode(GunsDataMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.stats.size());
        message.stats.forEach((id, stats) -> {
            buffer.m_130070_(id);
            stats.write(buffer);
        });
    }

    public static GunsDataMessage decode(FriendlyByteBuf buffer) {
        Map<String, GunData.Stats> stats = new LinkedHashMap<>();
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            stats.put(buffer.m_130277_(), GunData.Stats.read(buffer));
        }
        return new GunsDataMessage(stats);
    }

    public static void handler(GunsDataMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            // In a single-player game both sides share the table, which is then already current.
            if (message.stats != GunData.STATS) {
                // Clearing first drops ids the server no longer has, rather than merging the new
                // entries over the old ones.
                GunData.STATS.clear();
                GunData.STATS.putAll(message.stats);
            }
        });
        context.get().setPacketHandled(true);
    }
}
