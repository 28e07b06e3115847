// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.world.MobSpawnSettingsBuilder.
package net.minecraftforge.common.world;

import java.util.List;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

/** The spawn lists of a biome, by category, open to modification. */
public class MobSpawnSettingsBuilder extends MobSpawnSettings.Builder {
    public MobSpawnSettingsBuilder() {}

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.computeIfAbsent(category, c -> new java.util.ArrayList<>());
    }
}
