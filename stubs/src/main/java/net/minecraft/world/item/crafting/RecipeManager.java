// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    // Adds a loaded recipe (the reload listener's part).
    public void add(Recipe<?> recipe) { byName.put(recipe.m_6423_(), recipe); }

    public void m_44024_(Iterable<Recipe<?>> recipes) {
        byName.clear();
        for (Recipe<?> r : recipes) add(r);
    }

    // getRecipes
    public Collection<Recipe<?>> m_44051_() { return new ArrayList<>(byName.values()); }

    // byKey
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }
}
