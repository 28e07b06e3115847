// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.TryFindWaterGoal.
package net.minecraft.world.entity.ai.goal;

public class TryFindWaterGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
