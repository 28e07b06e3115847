// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.RecipeCategory.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    COMBAT, MISC;
}
