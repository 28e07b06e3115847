// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends net.minecraft.world.level.BlockGetter {
    boolean m_5776_();

    int m_5736_();

    DimensionType m_6042_();

    Holder<Biome> m_204166_(BlockPos pos);

    int m_141937_();

    int m_151558_();

    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

    int m_45517_(LightLayer layer, BlockPos pos);

    boolean m_45527_(BlockPos pos);

    default int m_45524_(BlockPos pos, int skyDarken) {
        return Math.max(m_45517_(LightLayer.BLOCK, pos), m_45517_(LightLayer.SKY, pos) - skyDarken);
    }

    default int m_46803_(BlockPos pos) { return m_45524_(pos, 0); }

    default int m_46849_(BlockPos pos, int skyDarken) { return m_45524_(pos, skyDarken); }

    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    default boolean m_46801_(BlockPos pos) { return m_6425_(pos).m_192917_(net.minecraft.world.level.material.Fluids.f_76193_); }

    // No entity is in the way of another in the stand-in (no collision checks).
    default boolean m_45784_(@javax.annotation.Nullable net.minecraft.world.entity.Entity entity) { return true; }

    // Every chunk is loaded in the stand-in.
    default boolean m_151572_(int fromX, int fromZ, int toX, int toZ) { return true; }

    /**
     * Always true in this stub; the game answers whether the chunk holding the position is loaded.
     */
    default boolean m_46749_(BlockPos pos) { return true; }

    /**
     * Forge checks the chunks in range; here always true.
     */
    default boolean isAreaLoaded(BlockPos center, int range) { return true; }
}
