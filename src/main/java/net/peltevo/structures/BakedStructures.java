package net.peltevo.structures;

/**
 * Structure templates (data/dotf/structures/<name>.nbt) the proto gravemind may place while
 * spreading. The name is the one config dynamicFloodBiomeStructures lists; a structure is picked
 * on one draw in probability; the scales are its footprint and height in blocks.
 */
public enum BakedStructures {
    /**
     * The eight probabilities sum to 76 (4+8+6+6+6+6+15+25). Each name must match a template file,
     * or getTemplate finds nothing and the structure is never placed.
     */
    SMALL_FLOOD_TREE("small_flood_tree", 4, 5, 8, 5),
    MEDIUM_FLOOD_TREE("medium_flood_tree", 8, 9, 14, 9),
    SMALL_FLOOD_STONE1("small_flood_stone1", 6, 4, 4, 4),
    SMALL_FLOOD_STONE2("small_flood_stone2", 6, 4, 5, 4),
    SMALL_FLOOD_STONE3("small_flood_stone3", 6, 5, 4, 5),
    SMALL_FLOOD_STONE4("small_flood_stone4", 6, 5, 6, 5),
    TYRANT_REMNANTS("tyrant_remnants", 15, 12, 7, 12),
    FLOOD_OUTPOST("flood_outpost", 25, 15, 10, 15);

    private final String structure;
    private final int probability;
    private final int scaleX;
    private final int scaleY;
    private final int scaleZ;

    /**
     * Scales go x, y, z, with y the height; every entry has equal x and z.
     */
    BakedStructures(String structure, int probability, int scaleX, int scaleY, int scaleZ) {
        this.structure = structure;
        this.probability = probability;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
    }

    public String getStructure() {
        return this.structure;
    }

    public int getProbability() {
        return this.probability;
    }

    public int getScaleX() {
        return this.scaleX;
    }

    public int getScaleY() {
        return this.scaleY;
    }

    public int getScaleZ() {
        return this.scaleZ;
    }
}
