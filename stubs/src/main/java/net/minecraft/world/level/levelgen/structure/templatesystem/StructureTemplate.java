// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

// The blocks of a template by offset; placing writes them from the origin (rotation is not applied).
public class StructureTemplate {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos o = e.getKey();
            // Pivot and settings are ignored here, though Minecraft applies them.
            level.m_7731_(pos.m_7918_(o.m_123341_(), o.m_123342_(), o.m_123343_()), e.getValue(), flags);
        }
        return true;
    }
}
