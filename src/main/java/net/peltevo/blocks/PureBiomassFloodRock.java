package net.peltevo.blocks;

/**
 * Flood rock of the blightlands (the spread places it below y 30); same properties as
 * BiomassFloodRockBlock.
 */
public class PureBiomassFloodRock extends BiomassFloodRockBlock {
}
