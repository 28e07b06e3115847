// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.material.Fluid.
package net.minecraft.world.level.material;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class Fluid {
    // Fluid tag contents: there are no data packs, so whoever loads tags binds fluids here.
    private static final Map<TagKey<Fluid>, Set<Fluid>> TAGS = new HashMap<>();

    protected final StateDefinition<Fluid, FluidState> f_76104_;
    private FluidState defaultState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        m_7180_(builder);
        this.f_76104_ = builder.m_61101_(f -> null, FluidState::new);
        m_76142_(f_76104_.m_61090_());
    }

    public static void bindTag(TagKey<Fluid> tag, Fluid fluid) {
        TAGS.computeIfAbsent(tag, t -> new HashSet<>()).add(fluid);
    }

    public boolean m_205067_(TagKey<Fluid> tag) {
        Set<Fluid> set = TAGS.get(tag);
        return set != null && set.contains(this);
    }

    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
    }

    public StateDefinition<Fluid, FluidState> m_76144_() { return f_76104_; }

    protected final void m_76142_(FluidState state) { this.defaultState = state; }

    public final FluidState m_76145_() { return defaultState; }

    public boolean m_6212_(Fluid fluid) { return fluid == this; }

    /**
     * Every fluid waits 5 ticks here, while in Minecraft each fluid sets its own delay and the
     * empty fluid's is 0.
     */
    public int m_6718_(LevelReader level) { return 5; }

    public boolean m_7444_(FluidState state) { return false; }

    public int m_7430_(FluidState state) { return 0; }

    protected BlockState m_5804_(FluidState state) { return Blocks.f_50016_.m_49966_(); }
}
