package net.peltevo.entity.categories;

/**
 * A mob that keeps the chunks it walks into loaded. LivingSpawnedModifications files a chunk
 * request, keyed by getChunkId() plus the chunk, every time such a mob enters a new chunk.
 */
public interface ChunkLoadingEntity {

    /**
     * Prefix of the chunk request ids; unique per mob, so each keeps its own requests.
     */
    String getChunkId();

    /**
     * Ticks a chunk request stays active.
     */
    int chunkLifespan();

}
