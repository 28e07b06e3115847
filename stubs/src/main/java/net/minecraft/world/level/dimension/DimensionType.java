// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.dimension.DimensionType.
package net.minecraft.world.level.dimension;

import net.minecraft.util.valueproviders.UniformInt;

public class DimensionType {
    /**
     * These values are fixed here, while Minecraft reads them for each dimension type.
     */
    private final UniformInt monsterSpawnLightTest = UniformInt.m_146622_(0, 7);
    private final int monsterSpawnBlockLightLimit = 0;

    public UniformInt m_223569_() { return monsterSpawnLightTest; }

    public int m_223570_() { return monsterSpawnBlockLightLimit; }
}
