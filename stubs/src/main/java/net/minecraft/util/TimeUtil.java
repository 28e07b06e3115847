// Stand-in for Minecraft 1.20.1: net.minecraft.util.TimeUtil.
package net.minecraft.util;

public class TimeUtil {
}
