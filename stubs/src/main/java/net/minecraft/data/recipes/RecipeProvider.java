// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.RecipeProvider.
package net.minecraft.data.recipes;

public abstract class RecipeProvider implements net.minecraft.data.DataProvider {
}
