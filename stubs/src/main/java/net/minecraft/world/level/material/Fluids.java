// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.material.Fluids.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid() {
    };
    public static final FlowingFluid f_76193_ = new FlowingFluid() {
        @Override
        protected BlockState m_5804_(FluidState state) { return Blocks.f_49990_.m_49966_(); }
    };

    static {
        Fluid.bindTag(net.minecraft.tags.FluidTags.f_13131_, f_76193_);
    }
}
