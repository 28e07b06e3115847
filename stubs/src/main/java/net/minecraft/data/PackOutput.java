// Stand-in for Minecraft 1.20.1: net.minecraft.data.PackOutput.
package net.minecraft.data;

public class PackOutput {
}
