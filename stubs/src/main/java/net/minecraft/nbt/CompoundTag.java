// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

public class CompoundTag implements net.minecraft.nbt.Tag {
}
