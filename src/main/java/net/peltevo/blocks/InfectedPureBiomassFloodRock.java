package net.peltevo.blocks;

/**
 * Infected biomass of the blightlands, on which its eggs, cocoons, hives and peduncles grow; same
 * properties as FloodBiomassInfectedBlock.
 */
public class InfectedPureBiomassFloodRock extends FloodBiomassInfectedBlock {
}
