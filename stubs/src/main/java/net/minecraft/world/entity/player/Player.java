// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    public enum BedSleepingProblem {
        OTHER_PROBLEM;
    }
}
