// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.NbtUtils.
package net.minecraft.nbt;

public class NbtUtils {
}
