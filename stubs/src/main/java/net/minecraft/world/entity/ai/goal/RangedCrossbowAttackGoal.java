// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal.
package net.minecraft.world.entity.ai.goal;

public class RangedCrossbowAttackGoal<T extends net.minecraft.world.entity.monster.Monster & net.minecraft.world.entity.monster.RangedAttackMob & net.minecraft.world.entity.monster.CrossbowAttackMob> extends net.minecraft.world.entity.ai.goal.Goal {
}
