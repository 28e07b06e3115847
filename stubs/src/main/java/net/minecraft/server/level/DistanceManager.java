// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.DistanceManager.
package net.minecraft.server.level;

// Every chunk is loaded and ticking in the stand-in.
public abstract class DistanceManager {
    public boolean m_183913_(long chunkPos) { return true; }
}
