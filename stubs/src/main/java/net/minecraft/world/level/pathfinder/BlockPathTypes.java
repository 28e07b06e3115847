// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.BlockPathTypes.
package net.minecraft.world.level.pathfinder;

/**
 * This stub has only some of Minecraft's types, without their malus values.
 */
public enum BlockPathTypes {
    DAMAGE_FIRE, DANGER_FIRE, WATER, DANGER_OTHER, OPEN, BLOCKED;
}
