// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ChunkMap.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    private final ServerLevel level;
    private final DistanceManager distanceManager = new DistanceManager() {};

    public ChunkMap(ServerLevel level) { this.level = level; }

    public DistanceManager m_143145_() { return distanceManager; }

    // The players standing in the chunk (every chunk is watched by the players in it).
    public List<ServerPlayer> m_183262_(ChunkPos pos, boolean boundaryOnly) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : level.m_6907_()) if (new ChunkPos(p.m_20183_()).equals(pos)) out.add(p);
        return out;
    }
}
