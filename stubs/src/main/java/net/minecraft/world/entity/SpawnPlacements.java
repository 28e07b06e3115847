// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.SpawnPlacements.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    public enum Type {
        ON_GROUND, IN_WATER, NO_RESTRICTIONS, IN_LAVA;
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean m_217080_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    private record Data(Heightmap.Types heightMap, Type placement, SpawnPredicate<?> predicate) { }

    private static final Map<EntityType<?>, Data> DATA_BY_TYPE = new HashMap<>();

    public static <T extends Mob> void m_21754_(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        // A second registration for the same type silently replaces the first here; the game
        // throws an IllegalStateException.
        DATA_BY_TYPE.put(type, new Data(heightmap, placement, predicate));
    }

    public static Type m_21752_(EntityType<?> type) {
        Data d = DATA_BY_TYPE.get(type);
        return d == null ? Type.NO_RESTRICTIONS : d.placement();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        Data d = DATA_BY_TYPE.get(type);
        return d == null || ((SpawnPredicate<T>) d.predicate()).m_217080_(type, level, reason, pos, random);
    }
}
