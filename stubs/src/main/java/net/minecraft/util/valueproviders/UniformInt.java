// Stand-in for Minecraft 1.20.1: net.minecraft.util.valueproviders.UniformInt.
package net.minecraft.util.valueproviders;

public class UniformInt {
}
