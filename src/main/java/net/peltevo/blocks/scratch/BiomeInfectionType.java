package net.peltevo.blocks.scratch;

/**
 * Selects which block set a counterpart or default uses.
 */
public enum BiomeInfectionType {
    /**
     * Is a biome that is from either Blightlands or other similar biomes.
     * */
    IS_BLIGHTLANDS,
    /**
     * Is a biome that is from Hive or other similar biomes.
     * */
    IS_HIVE
}
