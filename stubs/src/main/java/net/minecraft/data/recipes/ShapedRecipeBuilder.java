// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.ShapedRecipeBuilder.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipeBuilder implements net.minecraft.data.recipes.RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    /**
     * Maps each symbol to one plain item, whereas Minecraft maps it to an Ingredient and also
     * accepts tags.
     */
    private final Map<Character, Item> key = new LinkedHashMap<>();
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.m_5456_();
        this.count = count;
    }

    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) { return new ShapedRecipeBuilder(category, result, 1); }

    public static ShapedRecipeBuilder m_246608_(RecipeCategory category, ItemLike result, int count) { return new ShapedRecipeBuilder(category, result, count); }

    public ShapedRecipeBuilder m_126130_(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, item.m_5456_());
        return this;
    }

    @Override
    public ShapedRecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public void m_176498_(Consumer<FinishedRecipe> writer) { m_126140_(writer, ForgeRegistries.ITEMS.getKey(result)); }

    @Override
    public void m_126140_(Consumer<FinishedRecipe> writer, ResourceLocation id) {
        // Unlike Minecraft's validation, key symbols left unused by the pattern and a one-by-one
        // pattern are not rejected here.
        if (rows.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        for (String row : rows)
            for (char c : row.toCharArray())
                if (c != ' ' && !key.containsKey(c)) throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
        ResourceLocation advancementId = new ResourceLocation(id.m_135827_(), "recipes/" + category.m_247710_() + "/" + id.m_135815_());
        writer.accept(new Result(id, advancementId, new ArrayList<>(rows), new LinkedHashMap<>(key), new LinkedHashMap<>(criteria)));
    }

    private class Result implements FinishedRecipe {
        private final ResourceLocation id;
        private final ResourceLocation advancementId;
        private final List<String> pattern;
        private final Map<Character, Item> key;
        private final Map<String, CriterionTriggerInstance> criteria;

        Result(ResourceLocation id, ResourceLocation advancementId, List<String> pattern, Map<Character, Item> key,
               Map<String, CriterionTriggerInstance> criteria) {
            this.id = id;
            this.advancementId = advancementId;
            this.pattern = pattern;
            this.key = key;
            this.criteria = criteria;
        }

        @Override
        public void m_7917_(JsonObject json) {
            json.addProperty("category", category == RecipeCategory.COMBAT || category == RecipeCategory.TOOLS ? "equipment"
                    : category == RecipeCategory.BUILDING_BLOCKS ? "building" : category == RecipeCategory.REDSTONE ? "redstone" : "misc");
            JsonArray rows = new JsonArray();
            pattern.forEach(rows::add);
            json.add("pattern", rows);
            JsonObject keys = new JsonObject();
            key.forEach((c, item) -> {
                JsonObject o = new JsonObject();
                o.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
                keys.add(String.valueOf(c), o);
            });
            json.add("key", keys);
            JsonObject res = new JsonObject();
            res.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(result)));
            // Minecraft also writes group when one is set and always writes show_notification;
            // this stub writes neither.
            if (count > 1) res.addProperty("count", count);
            json.add("result", res);
        }

        @Override
        public ResourceLocation m_6445_() { return id; }

        @Override
        public RecipeSerializer<?> m_6637_() { return RecipeSerializer.f_44076_; }

        // The unlock advancement: parent recipes/root, one criterion per unlockedBy, any of them.
        @Override
        public JsonObject m_5860_() {
            JsonObject adv = new JsonObject();
            adv.addProperty("parent", "minecraft:" + f_236353_.m_135815_());
            JsonObject crit = new JsonObject();
            JsonArray any = new JsonArray();
            criteria.forEach((name, c) -> {
                JsonObject o = new JsonObject();
                o.addProperty("trigger", c.m_7294_().toString());
                o.add("conditions", c.serializeToJson());
                crit.add(name, o);
                any.add(name);
            });
            crit.add("has_the_recipe", hasRecipe());
            any.add("has_the_recipe");
            adv.add("criteria", crit);
            JsonArray reqs = new JsonArray();
            reqs.add(any);
            adv.add("requirements", reqs);
            JsonObject rewards = new JsonObject();
            JsonArray recipes = new JsonArray();
            recipes.add(id.toString());
            rewards.add("recipes", recipes);
            adv.add("rewards", rewards);
            return adv;
        }

        private JsonObject hasRecipe() {
            JsonObject o = new JsonObject();
            o.addProperty("trigger", "minecraft:recipe_unlocked");
            JsonObject cond = new JsonObject();
            cond.addProperty("recipe", id.toString());
            o.add("conditions", cond);
            return o;
        }

        @Override
        public ResourceLocation m_6448_() { return advancementId; }
    }
}
