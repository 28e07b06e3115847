// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.world.ModifiableBiomeInfo.
package net.minecraftforge.common.world;

/** A biome's modifiable settings (here only its spawns). */
public class ModifiableBiomeInfo {
    private final BiomeInfo.Builder builder = new BiomeInfo.Builder();

    public BiomeInfo.Builder builder() { return builder; }

    /**
     * Rebuilt from the builder on each call; Forge returns the stored original or modified info.
     */
    public BiomeInfo get() { return new BiomeInfo(builder.getMobSpawnSettings().build()); }

    public record BiomeInfo(net.minecraft.world.level.biome.MobSpawnSettings mobSpawnSettings) {
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings = new MobSpawnSettingsBuilder();

            public MobSpawnSettingsBuilder getMobSpawnSettings() { return mobSpawnSettings; }
        }
    }
}
