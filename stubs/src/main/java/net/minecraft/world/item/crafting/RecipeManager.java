// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.registries.ForgeRegistries;

/** The recipes read from {@code data/<ns>/recipes/*.json}, each through the serializer its "type" names. */
public class RecipeManager extends SimpleJsonResourceReloadListener {
    /**
     * Keyed only by id; the game also groups recipes by type.
     */
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    public RecipeManager() { super(new Gson(), "recipes"); }

    // A recipe that does not parse is left out and reported, as in the game.
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager manager, ProfilerFiller profiler) {
        byName.clear();
        jsons.forEach((id, json) -> {
            try {
                // No Forge "conditions" check is made: every file is parsed, where Forge skips
                // recipes whose conditions fail.
                add(fromJson(id, json.getAsJsonObject()));
            } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
                // Printed to standard output; the game logs it as an error.
                System.out.println("[recipes] Parsing error loading recipe " + id + ": " + e.getMessage());
            }
        });
    }

    private static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        String type = GsonHelper.m_13906_(json, "type");
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
        if (serializer == null) throw new JsonParseException("Invalid or unsupported recipe type '" + type + "'");
        return serializer.m_6729_(id, json);
    }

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
