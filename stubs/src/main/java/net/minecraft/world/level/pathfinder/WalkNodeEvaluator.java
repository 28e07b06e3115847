// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.WalkNodeEvaluator.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class WalkNodeEvaluator extends NodeEvaluator {
    // evaluateBlockPathType: the stand-in keeps the type it is given
    protected BlockPathTypes m_264405_(BlockGetter level, BlockPos pos, BlockPathTypes type) {
        return type;
    }
}
