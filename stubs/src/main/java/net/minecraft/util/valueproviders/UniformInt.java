// Stand-in for Minecraft 1.20.1: net.minecraft.util.valueproviders.UniformInt.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** An int drawn uniformly from [min, max]. */
public class UniformInt {
    private final int min, max;

    private UniformInt(int min, int max) { this.min = min; this.max = max; }

    public static UniformInt m_146622_(int min, int max) { return new UniformInt(min, max); }

    public int m_214085_(RandomSource random) { return random.m_216332_(min, max); }
}
