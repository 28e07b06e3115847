// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.properties.DripstoneThickness.
package net.minecraft.world.level.block.state.properties;

public enum DripstoneThickness {
    /**
     * The game also has TIP_MERGE, MIDDLE and BASE.
     */
    TIP, FRUSTUM;
}
