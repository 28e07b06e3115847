// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.UseItemGoal.
package net.minecraft.world.entity.ai.goal;

public class UseItemGoal<T extends net.minecraft.world.entity.Mob> extends net.minecraft.world.entity.ai.goal.Goal {
}
