// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.OpenDoorGoal.
package net.minecraft.world.entity.ai.goal;

public class OpenDoorGoal extends net.minecraft.world.entity.ai.goal.DoorInteractGoal {
}
