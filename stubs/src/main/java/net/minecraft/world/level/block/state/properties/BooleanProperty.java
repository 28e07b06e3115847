// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.properties.BooleanProperty.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends net.minecraft.world.level.block.state.properties.Property<java.lang.Boolean> {
}
