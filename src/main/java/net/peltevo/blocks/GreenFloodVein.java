package net.peltevo.blocks;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Vein of the hive biome; it spreads, holds water and uses charges as the blight vein does.
 */
public class GreenFloodVein extends BlightFloodVein {
    /**
     * All behaviour comes from BlightFloodVein. Only the registered block differs.
     */
    public GreenFloodVein(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
