// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.RecipeBuilder.
package net.minecraft.data.recipes;

import java.util.function.Consumer;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Omits Minecraft's group, getResult and save overloads.
 */
public interface RecipeBuilder {
    ResourceLocation f_236353_ = new ResourceLocation("recipes/root");

    RecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion);

    void m_126140_(Consumer<FinishedRecipe> writer, ResourceLocation id);
}
