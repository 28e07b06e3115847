// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.Pose.
package net.minecraft.world.entity;

public enum Pose {
    /**
     * Only the first eight of the game's poses.
     */
    STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, LONG_JUMPING, DYING;
}
