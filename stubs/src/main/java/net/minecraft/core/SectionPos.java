// Stand-in for Minecraft 1.20.1: net.minecraft.core.SectionPos.
package net.minecraft.core;

import net.minecraft.world.level.ChunkPos;

/** A 16x16x16 section, by section coordinates (block coordinate >> 4). */
public class SectionPos extends net.minecraft.core.Vec3i {
    private SectionPos(int x, int y, int z) { super(x, y, z); }

    public static SectionPos m_123173_(int x, int y, int z) { return new SectionPos(x, y, z); }
    public static SectionPos m_123199_(BlockPos p) { return new SectionPos(p.m_123341_() >> 4, p.m_123342_() >> 4, p.m_123343_() >> 4); }

    public ChunkPos m_123251_() { return new ChunkPos(x, z); }
}
