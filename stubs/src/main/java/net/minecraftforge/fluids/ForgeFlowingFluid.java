// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fluids.ForgeFlowingFluid.
package net.minecraftforge.fluids;

public abstract class ForgeFlowingFluid extends net.minecraft.world.level.material.FlowingFluid {
    public static class Flowing extends net.minecraftforge.fluids.ForgeFlowingFluid {
    }
    public static class Properties {
    }
    public static class Source extends net.minecraftforge.fluids.ForgeFlowingFluid {
    }
}
