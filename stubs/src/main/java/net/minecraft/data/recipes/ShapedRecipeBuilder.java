// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.ShapedRecipeBuilder.
package net.minecraft.data.recipes;

public class ShapedRecipeBuilder implements net.minecraft.data.recipes.RecipeBuilder {
}
