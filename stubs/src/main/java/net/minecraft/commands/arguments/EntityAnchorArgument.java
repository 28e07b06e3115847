// Stand-in for Minecraft 1.20.1: net.minecraft.commands.arguments.EntityAnchorArgument.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        EYES, FEET;
    }
}
