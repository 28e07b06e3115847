// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fluids.FluidType.
package net.minecraftforge.fluids;

public class FluidType {
    public static final class Properties {
    }
}
