// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.world.StructureSettingsBuilder.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

/** A structure's spawn overrides by category, open to modification. */
public class StructureSettingsBuilder {
    private final Map<MobCategory, StructureSpawnOverrideBuilder> spawnOverrides = new LinkedHashMap<>();

    public StructureSpawnOverrideBuilder getOrAddSpawnOverrides(MobCategory category) {
        return spawnOverrides.computeIfAbsent(category, c -> new StructureSpawnOverrideBuilder());
    }

    public StructureSpawnOverrideBuilder getSpawnOverrides(MobCategory category) { return spawnOverrides.get(category); }

    public void removeSpawnOverrides(MobCategory category) { spawnOverrides.remove(category); }

    public static class StructureSpawnOverrideBuilder {
        private final List<MobSpawnSettings.SpawnerData> spawns = new ArrayList<>();

        public List<MobSpawnSettings.SpawnerData> getSpawns() { return spawns; }

        public StructureSpawnOverrideBuilder addSpawn(MobSpawnSettings.SpawnerData spawn) {
            spawns.add(spawn);
            return this;
        }

        public boolean removeSpawn(MobSpawnSettings.SpawnerData spawn) { return spawns.remove(spawn); }
    }
}
