// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.math.Axis.
package com.mojang.math;

public interface Axis {
}
