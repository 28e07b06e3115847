// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.CropBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.ForgeHooks;

public class CropBlock extends net.minecraft.world.level.block.BushBlock {
    public static final IntegerProperty f_52244_ = IntegerProperty.m_61631_("age", 0, 7);

    public CropBlock(Properties properties) { super(properties); }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52244_); }

    public int m_7419_() { return 7; }

    public int m_52305_(BlockState state) { return state.m_61143_(f_52244_); }

    public BlockState m_52289_(int age) { return m_49966_().m_61124_(f_52244_, age); }

    // randomTick: in light 9 or more a crop short of its last age grows one age, with chance 1 in 26 (growth speed 1), if Forge's crop hooks allow.
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!level.isAreaLoaded(pos, 1) || level.m_45524_(pos, 0) < 9) return;
        int age = m_52305_(state);
        // The game derives the odds from its growth speed (farmland, moisture, neighbouring crops)
        // as 1 in int(25 / speed) + 1; a fixed speed of 1 gives 26.
        if (age < m_7419_() && ForgeHooks.onCropsGrowPre(level, pos, state, random.m_188503_(26) == 0)) {
            level.m_7731_(pos, m_52289_(age + 1), 2);
            ForgeHooks.onCropsGrowPost(level, pos, state);
        }
    }
}
