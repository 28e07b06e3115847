/*
 * Collects a result item, its count, a list of counted materials and advancement criteria, then
 * build hands a FinishedRecipe to the data generator. The inner Result writes the materials array
 * and the result object, and names GUN_WORKBENCH as the serializer. Because Result is an inner
 * class, it reads the builder's ingredient list and count when it serializes, not when it is
 * created. Call crafting first, then addIngredient and addCriterion in any order, then build last.
 */
package net.peltevo.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.advancements.RequirementsStrategy;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.registry.RecipeSerializersRegistry;

/**
 * Builds a gun workbench recipe for data generation: the result, its count and the counted
 * materials, in the layout WorkbenchRecipeSerializer reads, plus the advancement that unlocks it.
 */
public class WorkbenchRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<WorkbenchIngredient> ingredients = new ArrayList<>();
    /**
     * Criteria from addCriterion collect here; build then adds the parent, the reward tied to the
     * recipe id and the requirements strategy before the advancement is written.
     */
    private final Advancement.Builder advancement = Advancement.Builder.m_285878_();

    private WorkbenchRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.m_5456_();
        this.count = count;
    }

    public static WorkbenchRecipeBuilder crafting(RecipeCategory category, ItemLike result) {
        return crafting(category, result, 1);
    }

    public static WorkbenchRecipeBuilder crafting(RecipeCategory category, ItemLike result, int count) {
        return new WorkbenchRecipeBuilder(category, result, count);
    }

    public WorkbenchRecipeBuilder addIngredient(WorkbenchIngredient ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    public WorkbenchRecipeBuilder addCriterion(String name, CriterionTriggerInstance criterion) {
        advancement.m_138386_(name, criterion);
        return this;
    }

    /**
     * Writes the recipe as dotf:&lt;result id path&gt;.
     */
    public void build(Consumer<FinishedRecipe> consumer) {
        // The id comes only from the result's registry path and always uses the dotf namespace. A
        // result of dotf:energy_sword gives dotf:energy_sword whatever its count or materials, so
        // two recipes for the same result item get one id.
        ResourceLocation id = new ResourceLocation("dotf", ForgeRegistries.ITEMS.getKey(result).m_135815_());
        advancement.m_138396_(RecipeBuilder.f_236353_).m_138354_(AdvancementRewards.Builder.m_10009_(id))
                .m_138360_(RequirementsStrategy.f_15979_);
        // Puts the advancement under recipes and the category's folder name in the id's namespace,
        // e.g. dotf:recipes/<folder>/energy_sword for that result.
        ResourceLocation advancementId = new ResourceLocation(id.m_135827_(), "recipes/" + category.m_247710_() + "/" + id.m_135815_());
        consumer.accept(new Result(id, advancementId));
    }

    private class Result implements FinishedRecipe {
        private final ResourceLocation id;
        private final ResourceLocation advancementId;

        Result(ResourceLocation id, ResourceLocation advancementId) {
            this.id = id;
            this.advancementId = advancementId;
        }

        @Override
        public void m_7917_(JsonObject json) {
            JsonArray materials = new JsonArray();
            // Materials keep the order of the addIngredient calls, and each is written in the
            // ingredient's own JSON form with its type and count.
            for (WorkbenchIngredient ingredient : ingredients) {
                materials.add(ingredient.m_43942_());
            }
            json.add("materials", materials);
            JsonObject resultJson = new JsonObject();
            resultJson.addProperty("item", ForgeRegistries.ITEMS.getKey(result).toString());
            // The count key is left out for 1 and for any smaller value, so the one-argument
            // crafting call writes only the item id.
            if (count > 1) {
                resultJson.addProperty("count", count);
            }
            json.add("result", resultJson);
        }

        @Override
        public ResourceLocation m_6445_() {
            return id;
        }

        @Override
        public RecipeSerializer<?> m_6637_() {
            return RecipeSerializersRegistry.GUN_WORKBENCH.get();
        }

        @Override
        public JsonObject m_5860_() {
            return advancement.m_138400_();
        }

        @Override
        public ResourceLocation m_6448_() {
            return advancementId;
        }
    }
}
