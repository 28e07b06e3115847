/*
 * Keeps chunks loaded on behalf of requests. addRequest stores a request in the shared
 * ACTIVE_REQUESTS map under its ID, forces each of its chunk positions in its level, and records
 * it in that level's world data. removeRequest undoes all three steps. tick counts every active
 * request down by one tick. Once a request has expired, it is either refreshed by its tick amount
 * or queued for removal.
 */
package net.peltevo.dotf;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.peltevo.registry.TicketTypeRegistry;
import net.peltevo.util.WorldDataUtils;

public class ChunkManager {

    /**
     * Static map shared by all callers and not synchronized. put replaces any earlier request
     * stored under the same ID.
     */
    public static final Map<String, ChunkManagerRequest> ACTIVE_REQUESTS = Maps.newHashMap();

    public static void addRequest(ChunkManagerRequest request) {
        ACTIVE_REQUESTS.put(request.getRequestID(), request);

        ServerLevel level = request.getDimension();
        WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
        for (ChunkPos pos : request.getChunkPositionsToLoad()) {
            forceChunk(level, pos);
        }

        data.addRequest(request);
    }

    public static void removeRequest(final String requestId) {
        final ChunkManagerRequest request = ACTIVE_REQUESTS.remove(requestId);
        if (request != null) {
            ServerLevel level = request.getDimension();
            WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);

            for (ChunkPos pos : request.getChunkPositionsToLoad()) {
                unforceChunk(level, pos);
            }

            data.removeRequest(requestId);
        }
    }

    public static void tick() {
        final List<String> toRemove = new ArrayList<>();

        // Each pass lowers the counter by exactly 1, so a request expires after as many calls to
        // tick as it had ticks left.
        for (Map.Entry<String, ChunkManagerRequest> entry : ACTIVE_REQUESTS.entrySet()) {
            final ChunkManagerRequest request = entry.getValue();
            request.decrementTicksUntilExpiration(1);

            if (request.isExpired()) {
                // A failed refresh only queues the ID here. removeRequest deletes from
                // ACTIVE_REQUESTS, and doing that while iterating its entrySet would throw
                // ConcurrentModificationException, so removals wait for the second loop.
                if (!request.refreshIfOwnerStillPresent(request.getTickAmount())) {
                    toRemove.add(request.getRequestID());
                }
            }
        }

        for (String id : toRemove) {
            removeRequest(id);
        }
    }

    /**
     * The ticket is added with CHUNK_LOADER, distance 2 and pos as its value.
     */
    public static void forceChunk(ServerLevel level, ChunkPos pos) {
        // Force chunk using the mod's own ticket type
        level.m_7726_().m_8387_(TicketTypeRegistry.CHUNK_LOADER, pos, 2, pos);
    }

    /**
     * Uses the same ticket type, 2 and pos as forceChunk, so the call mirrors the ticket that
     * forceChunk added.
     */
    public static void unforceChunk(ServerLevel level, ChunkPos pos) {
        // Release chunk
        level.m_7726_().m_8438_(TicketTypeRegistry.CHUNK_LOADER, pos, 2, pos);
    }
}
