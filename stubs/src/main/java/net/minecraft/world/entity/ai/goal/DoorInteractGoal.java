// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.DoorInteractGoal.
package net.minecraft.world.entity.ai.goal;

public abstract class DoorInteractGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
