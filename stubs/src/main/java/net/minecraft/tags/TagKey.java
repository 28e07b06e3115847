// Stand-in for Minecraft 1.20.1: net.minecraft.tags.TagKey.
package net.minecraft.tags;

public record TagKey<T>() {
}
