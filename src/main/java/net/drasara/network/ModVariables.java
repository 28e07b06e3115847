/*
 * Keeps two kinds of gun-system state: a tag of world-wide values stored as overworld saved data
 * and copied to clients, and a server-side set of players who are aiming. Each time a server
 * player joins a level, including on a change of dimension, its aiming entry is cleared. It is
 * then sent the tag, the gun stats and a player-variable sync, in that order. When the sync
 * message arrives, the client replaces its copy of the tag on the main thread.
 */
package net.drasara.network;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.drasara.network.messages.receive.GunsDataMessage;
import net.drasara.network.messages.receive.PlayerVariablesSyncMessage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.peltevo.dotf.DawnOfTheFlood;

/**
 * Variables of the gun system: a world-wide map kept as saved data of the overworld and mirrored on
 * every client, and the players' aiming state as the server knows it. A player entering a level is
 * sent the map, the gun stats and a reset of its aiming state.
 */
@Mod.EventBusSubscriber(modid = "dotf")
public class ModVariables {

    /**
     * Keyed by UUID rather than by entity, so an entry outlives a respawned player object; a
     * player counts as aiming only while its id is present here.
     */
    private static final Set<UUID> ZOOMING = new HashSet<>();

    public static boolean isZooming(Player player) {
        return ZOOMING.contains(player.m_20148_());
    }

    public static void setZooming(Player player, boolean zoom) {
        // Adding an id twice, or removing one that is absent, leaves the set unchanged.
        if (zoom) ZOOMING.add(player.m_20148_());
        else ZOOMING.remove(player.m_20148_());
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only server players in server levels qualify, so the client-side join of the same player
        // sends nothing.
        if (event.getEntity() instanceof ServerPlayer player && player.m_9236_() instanceof ServerLevel level) {
            setZooming(player, false);
            PacketDistributor.PacketTarget target = PacketDistributor.PLAYER.with(() -> player);
            // get always reads the overworld's storage, so every dimension sends the same tag.
            DawnOfTheFlood.PACKET_HANDLER.send(target, new SavedDataSyncMessage(MapVariables.get(level).data));
            DawnOfTheFlood.PACKET_HANDLER.send(target, new GunsDataMessage());
            DawnOfTheFlood.PACKET_HANDLER.send(target, new PlayerVariablesSyncMessage(false));
        }
    }

    /** The world-wide variables, stored with the overworld; clients hold the copy last sent. */
    public static class MapVariables extends SavedData {
        public static final String DATA_NAME = "dotf_mapvars";
        public static MapVariables clientSide = new MapVariables();

        public CompoundTag data = new CompoundTag();

        /**
         * A save with no "data" compound loads as an empty tag.
         */
        public static MapVariables load(CompoundTag tag) {
            MapVariables variables = new MapVariables();
            variables.data = tag.m_128469_("data");
            return variables;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128365_("data", this.data);
            return tag;
        }

        public static MapVariables get(ServerLevel level) {
            // computeIfAbsent on the overworld's data storage loads the saved entry under
            // DATA_NAME, or creates empty variables when none exists.
            return level.m_7654_().m_129783_().m_8895_().m_164861_(MapVariables::load, MapVariables::new, DATA_NAME);
        }
    }

    public static class SavedDataSyncMessage {
        private final CompoundTag data;

        public SavedDataSyncMessage(CompoundTag data) {
            this.data = data;
        }

        /**
         * Reads back the tag written by buffer; the two must keep the same format.
         */
        public SavedDataSyncMessage(FriendlyByteBuf buffer) {
            this.data = buffer.m_130260_();
        }

        public static void buffer(SavedDataSyncMessage message, FriendlyByteBuf buffer) {
            buffer.m_130079_(message.data);
        }

        public static void handler(SavedDataSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                // Applied only on the client; a copy arriving on the server is marked handled but
                // changes nothing.
                if (context.getDirection().getReceptionSide().isClient()) {
                    MapVariables.clientSide.data = message.data;
                }
            });
            context.setPacketHandled(true);
        }
    }
}
