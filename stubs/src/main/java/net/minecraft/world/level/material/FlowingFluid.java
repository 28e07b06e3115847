// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.material.FlowingFluid.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

// A flowing fluid keeps a level (8 = source) and a falling flag; it does not spread in the stand-in.
public abstract class FlowingFluid extends net.minecraft.world.level.material.Fluid {
    public static final BooleanProperty f_75947_ = BooleanProperty.m_61465_("falling");
    public static final IntegerProperty f_75948_ = IntegerProperty.m_61631_("level", 1, 8);

    protected FlowingFluid() {
        super();
        m_76142_(f_76104_.m_61090_().m_61124_(f_75948_, 8).m_61124_(f_75947_, false));
    }

    @Override
    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
        builder.m_61104_(f_75947_, f_75948_);
    }

    /**
     * This and m_5613_ both return this fluid, while Minecraft uses separate source and flowing
     * fluids, so here level 8 alone marks a source.
     */
    public Fluid m_5615_() { return this; }

    public Fluid m_5613_() { return this; }

    public FluidState m_76068_(boolean falling) {
        return m_5615_().m_76145_().m_61124_(f_75947_, falling);
    }

    public FluidState m_75953_(int level, boolean falling) {
        return m_5613_().m_76145_().m_61124_(f_75948_, level).m_61124_(f_75947_, falling);
    }

    @Override
    public boolean m_7444_(FluidState state) { return state.m_61143_(f_75948_) == 8 && m_5615_() == this; }

    @Override
    public int m_7430_(FluidState state) { return state.m_61143_(f_75948_); }
}
