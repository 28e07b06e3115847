// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.FinishedRecipe.
package net.minecraft.data.recipes;

public interface FinishedRecipe {
}
