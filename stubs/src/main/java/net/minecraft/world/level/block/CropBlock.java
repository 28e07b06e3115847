// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.CropBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends net.minecraft.world.level.block.BushBlock {
    public static final IntegerProperty f_52244_ = IntegerProperty.m_61631_("age", 0, 7);

    public CropBlock(Properties properties) { super(properties); }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52244_); }

    public int m_7419_() { return 7; }

    public int m_52305_(BlockState state) { return state.m_61143_(f_52244_); }

    public BlockState m_52289_(int age) { return m_49966_().m_61124_(f_52244_, age); }
}
