// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation.
package net.minecraft.world.entity.ai.navigation;

public class WaterBoundPathNavigation extends net.minecraft.world.entity.ai.navigation.PathNavigation {
}
