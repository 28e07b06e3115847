// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

import java.util.Map;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Fluid m_76152_() { return owner; }

    public boolean m_76178_() { return owner == Fluids.f_76191_; }

    public boolean m_76170_() { return owner.m_7444_(this); }

    public int m_76186_() { return owner.m_7430_(this); }

    public boolean m_192917_(Fluid fluid) { return owner == fluid; }

    public boolean m_205070_(TagKey<Fluid> tag) { return owner.m_205067_(tag); }

    public BlockState m_76188_() { return owner.m_5804_(this); }
}
