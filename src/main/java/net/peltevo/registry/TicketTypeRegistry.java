package net.peltevo.registry;

import java.util.Comparator;

import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;

/**
 * The ticket ChunkManager puts on the chunks it keeps loaded around keyminds.
 */
public class TicketTypeRegistry {
    /**
     * Tickets of this type are ordered by a long taken from each ticket's ChunkPos.
     */
    public static final TicketType<ChunkPos> CHUNK_LOADER = TicketType.m_9462_("dotf_chunk_loader",
            Comparator.comparingLong(ChunkPos::m_45588_));
}
