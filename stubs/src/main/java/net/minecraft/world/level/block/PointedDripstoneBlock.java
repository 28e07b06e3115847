// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.PointedDripstoneBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class PointedDripstoneBlock extends net.minecraft.world.level.block.Block implements net.minecraft.world.level.block.SimpleWaterloggedBlock {
    public static final DirectionProperty f_154009_ = BlockStateProperties.f_155997_;
    public static final BooleanProperty f_154011_ = BlockStateProperties.f_61362_;

    public PointedDripstoneBlock(Properties properties) { super(properties); }

    /**
     * This stub defines only two properties; Minecraft also defines a thickness property.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_154009_, f_154011_); }
}
