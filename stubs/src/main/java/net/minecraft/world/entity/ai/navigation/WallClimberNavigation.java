// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.navigation.WallClimberNavigation.
package net.minecraft.world.entity.ai.navigation;

public class WallClimberNavigation extends net.minecraft.world.entity.ai.navigation.GroundPathNavigation {
}
