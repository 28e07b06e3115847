// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.util.DefaultRandomPos.
package net.minecraft.world.entity.ai.util;

public class DefaultRandomPos {
}
