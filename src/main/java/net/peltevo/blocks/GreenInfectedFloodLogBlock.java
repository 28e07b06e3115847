package net.peltevo.blocks;

/**
 * Infected log of the hive biome, the counterpart of a log reached by the spread; same
 * properties as GreenFloodLogBlock.
 */
public class GreenInfectedFloodLogBlock extends GreenFloodLogBlock {
}
