// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.RecipeProvider.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements net.minecraft.data.DataProvider {
    protected final PackOutput output;

    public RecipeProvider(PackOutput output) { this.output = output; }

    protected abstract void m_245200_(Consumer<FinishedRecipe> writer);

    // has(item): the "inventory changed" criterion for one item.
    protected static InventoryChangeTrigger.TriggerInstance m_125977_(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.m_43199_(item);
    }

    // Writes each recipe to data/<ns>/recipes/<path>.json and its advancement beside the others.
    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        Set<Object> ids = new HashSet<>();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        m_245200_(recipe -> {
            if (!ids.add(recipe.m_6445_())) throw new IllegalStateException("Duplicate recipe " + recipe.m_6445_());
            writes.add(DataProvider.m_253162_(cache, recipe.m_125966_(), output.dataJson("recipes", recipe.m_6445_())));
            JsonObject advancement = recipe.m_5860_();
            if (advancement != null)
                writes.add(DataProvider.m_253162_(cache, advancement, output.dataJson("advancements", recipe.m_6448_())));
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() { return "Recipes"; }
}
