// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerChunkCache.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;

// Chunk tickets are recorded; every chunk counts as loaded anyway.
public class ServerChunkCache {
    public final ChunkMap f_8325_;
    private final ServerLevel level;
    private final List<Ticket> tickets = new ArrayList<>();

    public record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value) {}

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.f_8325_ = new ChunkMap(level);
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        // As in the game, a ticket equal to one already held is not added twice.
        Ticket ticket = new Ticket(type, pos, distance, value);
        if (!tickets.contains(ticket)) tickets.add(ticket);
    }

    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.remove(new Ticket(type, pos, distance, value));
    }

    public List<Ticket> tickets() { return tickets; }

    public ServerLevel getLevel() { return level; }
}
