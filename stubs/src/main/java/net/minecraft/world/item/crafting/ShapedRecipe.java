// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.ShapedRecipe.
package net.minecraft.world.item.crafting;

public class ShapedRecipe implements net.minecraft.world.item.crafting.Recipe<net.minecraft.world.Container> {
}
