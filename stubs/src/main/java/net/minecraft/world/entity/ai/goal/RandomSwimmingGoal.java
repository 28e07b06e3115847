// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.RandomSwimmingGoal.
package net.minecraft.world.entity.ai.goal;

public class RandomSwimmingGoal extends net.minecraft.world.entity.ai.goal.RandomStrollGoal {
}
