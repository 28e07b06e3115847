/*
 * Holds one request to keep chunks force-loaded: a dimension, centre chunks, a radius, an id, a
 * lifetime in ticks and the UUID of the owning entity. decrementTicksUntilExpiration lowers the
 * countdown, isExpired tests it, and refreshIfOwnerStillPresent resets it, but only while the
 * owner is found in the request's level. serializeNBT and deserializeNBT round-trip every field,
 * including the remaining ticks, so a saved request resumes where it stopped.
 */
package net.peltevo.dotf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * One force-load request kept by ChunkManager and saved in the world data: the chunks around the
 * given ones, out to radius chunks, stay loaded while the request lives. It expires after
 * tickAmount ticks and is renewed while its owner is still in the level.
 */
public class ChunkManagerRequest {
    private final ResourceKey<Level> dimension;
    private final ChunkPos[] chunks;
    private final int radius;
    private final String requestID;
    private final int tickAmount;
    private final UUID owner;
    /**
     * Starts at tickAmount and is lowered or reset, never derived. It is the one field left out of
     * equals and hashCode, so a request stays equal to itself at any point in its countdown.
     */
    private int ticksUntilExpiration;

    public ChunkManagerRequest(ResourceKey<Level> dimension, ChunkPos[] chunks, int radius, String requestID, int tickAmount, UUID owner) {
        this.dimension = dimension;
        this.chunks = chunks;
        this.radius = radius;
        this.requestID = requestID;
        this.tickAmount = tickAmount;
        this.owner = owner;
        this.ticksUntilExpiration = tickAmount;
    }

    public String getRequestID() {
        return requestID;
    }

    public ServerLevel getDimension() {
        // Looks the level up on the current server at each call instead of keeping it, so the
        // request holds only the key and can be saved and rebuilt.
        return ServerLifecycleHooks.getCurrentServer().m_129880_(dimension);
    }

    public ChunkPos[] getChunkPositionsToLoad() {
        List<ChunkPos> positions = new ArrayList<>();
        // Each centre yields a square of (2 × radius + 1) squared positions. Radius 1 with two
        // centres gives 18 positions, radius 0 gives the centres alone, and a negative radius
        // gives none. Neighbouring centres produce repeated positions, which are kept.
        for (ChunkPos chunk : chunks) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    positions.add(new ChunkPos(chunk.f_45578_ + x, chunk.f_45579_ + z));
                }
            }
        }
        return positions.toArray(new ChunkPos[0]);
    }

    public int getTickAmount() {
        return tickAmount;
    }

    public void decrementTicksUntilExpiration(int ticks) {
        // No lower bound is kept, so the count can go below zero; isExpired treats any value at or
        // under zero as expired.
        ticksUntilExpiration -= ticks;
    }

    public boolean isExpired() {
        return ticksUntilExpiration <= 0;
    }

    /**
     * Renews the request for the given ticks when its owner is still alive in the level.
     */
    public boolean refreshIfOwnerStillPresent(int ticks) {
        // Returning false leaves the counter untouched, so a request whose owner is gone keeps
        // counting down to expiry.
        Entity entity = getDimension().m_8791_(owner);
        if (entity == null || !entity.m_6084_()) {
            return false;
        }
        ticksUntilExpiration = ticks;
        return true;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("dimension", dimension.m_135782_().toString());
        // Chunk centres are stored as one long each, which the ChunkPos(long) constructor in
        // deserializeNBT turns back into positions.
        long[] positions = new long[chunks.length];
        for (int i = 0; i < chunks.length; i++) {
            positions[i] = chunks[i].m_45588_();
        }
        tag.m_128388_("chunks", positions);
        tag.m_128405_("radius", radius);
        tag.m_128359_("id", requestID);
        tag.m_128405_("tickAmount", tickAmount);
        tag.m_128405_("ticksUntilExpiration", ticksUntilExpiration);
        tag.m_128362_("owner", owner);
        return tag;
    }

    public static ChunkManagerRequest deserializeNBT(CompoundTag tag) {
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("dimension")));
        long[] positions = tag.m_128467_("chunks");
        ChunkPos[] chunks = new ChunkPos[positions.length];
        for (int i = 0; i < positions.length; i++) {
            chunks[i] = new ChunkPos(positions[i]);
        }
        ChunkManagerRequest request = new ChunkManagerRequest(dimension, chunks, tag.m_128451_("radius"), tag.m_128461_("id"),
                tag.m_128451_("tickAmount"), tag.m_128342_("owner"));
        // This is set after construction because the constructor resets the countdown to
        // tickAmount; without it a reloaded request would get a full new lifetime.
        request.ticksUntilExpiration = tag.m_128451_("ticksUntilExpiration");
        return request;
    }

    @Override
    public boolean equals(Object o) {
        // Compares every field except ticksUntilExpiration, with the chunk arrays compared element
        // by element. These are the same fields hashCode uses.
        return o instanceof ChunkManagerRequest other && radius == other.radius && tickAmount == other.tickAmount
                && requestID.equals(other.requestID) && dimension.equals(other.dimension)
                && Arrays.equals(chunks, other.chunks) && Objects.equals(owner, other.owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(requestID, dimension, radius, tickAmount, owner, Arrays.hashCode(chunks));
    }
}
