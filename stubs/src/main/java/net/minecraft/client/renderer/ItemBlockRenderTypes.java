// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.ItemBlockRenderTypes.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

// Real maps of the layers set; nothing reads them to draw.
public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> BLOCKS = new ConcurrentHashMap<>();
    private static final Map<Fluid, RenderType> FLUIDS = new ConcurrentHashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        BLOCKS.put(block, type);
    }

    public static void setRenderLayer(Fluid fluid, RenderType type) {
        FLUIDS.put(fluid, type);
    }

    public static RenderType getRenderLayer(Fluid fluid) {
        return FLUIDS.get(fluid);
    }

    /**
     * A block never set gives null here; Minecraft falls back to the solid layer.
     */
    public static RenderType getChunkRenderType(Block block) {
        return BLOCKS.get(block);
    }
}
