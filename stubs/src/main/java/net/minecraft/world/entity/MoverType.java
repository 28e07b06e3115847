// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.MoverType.
package net.minecraft.world.entity;

public enum MoverType {
    /**
     * The game also has PLAYER, PISTON, SHULKER_BOX and SHULKER.
     */
    SELF;
}
