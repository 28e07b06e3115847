// Stand-in for Minecraft 1.20.1: net.minecraft.util.GsonHelper.
package net.minecraft.util;

public class GsonHelper {
}
