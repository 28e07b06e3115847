// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.world.ModifiableStructureInfo.
package net.minecraftforge.common.world;

/** A structure's modifiable settings (here only its spawn overrides). */
public class ModifiableStructureInfo {
    private final StructureInfo.Builder builder = new StructureInfo.Builder();

    public StructureInfo.Builder builder() { return builder; }

    public static class StructureInfo {
        public static class Builder {
            private final StructureSettingsBuilder structureSettings = new StructureSettingsBuilder();

            public StructureSettingsBuilder getStructureSettings() { return structureSettings; }
        }
    }
}
