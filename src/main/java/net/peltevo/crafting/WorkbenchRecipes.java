/*
 * Static lookups over the level's recipe manager that keep only recipes whose type is the
 * registered gun workbench type, compared by reference. Each call scans the full recipe list
 * again, with nothing cached between calls.
 */
package net.peltevo.crafting;

import java.util.stream.Collectors;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.peltevo.registry.RecipeRegistry;

import org.jetbrains.annotations.Nullable;

public class WorkbenchRecipes
{
    public static boolean isEmpty(Level world)
    {
        return world.m_7465_().m_44051_().stream().noneMatch(recipe -> recipe.m_6671_() == RecipeRegistry.GUN_WORKBENCH.get());
    }

    public static NonNullList<WorkbenchRecipe> getAll(Level world)
    {
        return world.m_7465_().m_44051_().stream().filter(recipe -> recipe.m_6671_() == RecipeRegistry.GUN_WORKBENCH.get()).map(recipe -> (WorkbenchRecipe) recipe).collect(Collectors.toCollection(NonNullList::m_122779_));
    }

    @Nullable
    public static WorkbenchRecipe getRecipeById(Level world, ResourceLocation id)
    {
        // Returns the first workbench recipe whose id equals id, or null when none matches.
        return world.m_7465_().m_44051_().stream().filter(recipe -> recipe.m_6671_() == RecipeRegistry.GUN_WORKBENCH.get()).map(recipe -> (WorkbenchRecipe) recipe).filter(recipe -> recipe.m_6423_().equals(id)).findFirst().orElse(null);
    }
}
