// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.navigation.GroundPathNavigation.
package net.minecraft.world.entity.ai.navigation;

public class GroundPathNavigation extends net.minecraft.world.entity.ai.navigation.PathNavigation {
}
