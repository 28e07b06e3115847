// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ItemDisplayContext.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIRST_PERSON_RIGHT_HAND, THIRD_PERSON_RIGHT_HAND, NONE, GROUND, THIRD_PERSON_LEFT_HAND;
}
