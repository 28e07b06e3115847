// Stand-in for Minecraft 1.20.1: net.minecraft.data.tags.TagsProvider.
package net.minecraft.data.tags;

public abstract class TagsProvider<T> implements net.minecraft.data.DataProvider {
}
