// Stand-in for Minecraft 1.20.1: net.minecraft.data.DataProvider.
package net.minecraft.data;

public interface DataProvider {
}
