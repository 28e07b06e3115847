// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.crafting.CraftingHelper.
package net.minecraftforge.common.crafting;

public class CraftingHelper {
}
