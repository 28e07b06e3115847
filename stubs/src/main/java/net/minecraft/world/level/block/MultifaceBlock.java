// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.MultifaceBlock.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public abstract class MultifaceBlock extends net.minecraft.world.level.block.Block {
    protected static final Direction[] f_153806_ = Direction.values();
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Direction.class);
    static {
        for (Direction d : Direction.values()) FACES.put(d, BooleanProperty.m_61465_(d.toString()));
    }

    public MultifaceBlock(Properties properties) { super(properties); }

    public abstract MultifaceSpreader m_213612_();

    public static BooleanProperty m_153933_(Direction direction) { return FACES.get(direction); }

    public static boolean m_153900_(BlockState state, Direction direction) {
        BooleanProperty p = m_153933_(direction);
        return state.m_61138_(p) && state.m_61143_(p);
    }

    public static boolean m_153960_(BlockState state) {
        for (Direction d : f_153806_) if (m_153900_(state, d)) return true;
        return false;
    }

    // A face can attach to the neighbour when the neighbour's facing side is sturdy.
    public static boolean m_153829_(BlockGetter level, Direction direction, BlockPos neighborPos, BlockState neighbor) {
        return neighbor.m_60783_(level, neighborPos, direction.m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        for (Direction d : f_153806_) builder.m_61104_(m_153933_(d));
    }
}
