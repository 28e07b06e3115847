// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.MultifaceSpreader.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class MultifaceSpreader {
    public static final SpreadType[] f_221586_ = {SpreadType.SAME_POSITION, SpreadType.SAME_PLANE, SpreadType.WRAP_AROUND};
    private final SpreadConfig config;

    public MultifaceSpreader(SpreadConfig config) { this.config = config; }

    // Plain spreading: every face of the state tries each spread type once, in every direction.
    public long m_221657_(BlockState state, LevelAccessor level, BlockPos pos, boolean markForPostprocessing) {
        // The markForPostprocessing argument is ignored here, while Minecraft marks each placed
        // position for chunk post-processing when it is true.
        long placed = 0;
        for (Direction face : Direction.values()) {
            if (!MultifaceBlock.m_153900_(state, face)) continue;
            for (Direction d : Direction.values()) {
                if (d.m_122434_() == face.m_122434_()) continue;
                for (SpreadType type : config.m_214109_()) {
                    BlockPos target;
                    Direction newFace;
                    switch (type) {
                        case SAME_POSITION -> { target = pos; newFace = d; }
                        case SAME_PLANE -> { target = pos.m_121945_(d); newFace = face; }
                        default -> { target = pos.m_121945_(d).m_121945_(face); newFace = d.m_122424_(); }
                    }
                    if (tryPlace(level, pos, target, newFace)) placed++;
                }
            }
        }
        return placed;
    }

    private boolean tryPlace(LevelAccessor level, BlockPos source, BlockPos target, Direction face) {
        BlockState current = level.m_8055_(target);
        if (!config.m_214107_(current) || !config.m_213938_(level, source, target, face, current)) return false;
        BlockPos neighbor = target.m_121945_(face);
        if (!MultifaceBlock.m_153829_(level, face, neighbor, level.m_8055_(neighbor))) return false;
        Block block = config.block();
        BlockState base = current.m_60713_(block) ? current : block.m_49966_();
        if (MultifaceBlock.m_153900_(base, face)) return false;
        return level.m_7731_(target, base.m_61124_(MultifaceBlock.m_153933_(face), true), 2);
    }

    public interface SpreadConfig {
        Block block();

        boolean m_213938_(BlockGetter level, BlockPos sourcePos, BlockPos spreadPos, Direction direction, BlockState state);

        default boolean m_214107_(BlockState state) { return true; }

        default SpreadType[] m_214109_() { return f_221586_; }
    }

    public static class DefaultSpreaderConfig implements SpreadConfig {
        protected MultifaceBlock f_221678_;

        public DefaultSpreaderConfig(MultifaceBlock block) { this.f_221678_ = block; }

        @Override
        public Block block() { return f_221678_; }

        @Override
        public boolean m_213938_(BlockGetter level, BlockPos sourcePos, BlockPos spreadPos, Direction direction, BlockState state) {
            return state.m_60795_() || state.m_60713_(f_221678_) || state.m_60713_(Blocks.f_49990_);
        }
    }

    public enum SpreadType {
        SAME_POSITION, SAME_PLANE, WRAP_AROUND;
    }
}
