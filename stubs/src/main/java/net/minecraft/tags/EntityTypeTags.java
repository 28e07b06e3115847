// Stand-in for Minecraft 1.20.1: net.minecraft.tags.EntityTypeTags.
package net.minecraft.tags;

public class EntityTypeTags {
}
