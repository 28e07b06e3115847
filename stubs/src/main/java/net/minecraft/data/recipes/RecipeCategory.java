// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.RecipeCategory.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS("building_blocks"), DECORATIONS("decorations"), REDSTONE("redstone"), TRANSPORTATION("transportation"),
    TOOLS("tools"), COMBAT("combat"), FOOD("food"), BREWING("brewing"), MISC("misc");

    private final String folder;

    RecipeCategory(String folder) { this.folder = folder; }

    public String m_247710_() { return folder; }
}
