/*
 * Converts workbench recipes from datapack JSON and to and from the network buffer. The JSON
 * supplies a materials array of objects, each parsed by WorkbenchIngredient.fromJson, and a result
 * object. The buffer form is the result stack, then a count, then that many ingredients. m_6178_
 * writes them and m_8005_ reads them back in the same order.
 */
package net.peltevo.crafting;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

import org.jetbrains.annotations.Nullable;

public class WorkbenchRecipeSerializer implements RecipeSerializer<WorkbenchRecipe>
{
    @Override
    public WorkbenchRecipe m_6729_(ResourceLocation recipeId, JsonObject parent)
    {
        ImmutableList.Builder<WorkbenchIngredient> builder = ImmutableList.builder();
        JsonArray input = GsonHelper.m_13933_(parent, "materials");
        for (int i = 0; i < input.size(); i++)
        {
            // Each element must be a JSON object, since getAsJsonObject throws for any other
            // element type.
            JsonObject object = input.get(i).getAsJsonObject();
            builder.add(WorkbenchIngredient.fromJson(object));
        }

        // Materials are parsed before this check, so a bad material entry is reported ahead of a
        // missing result.
        if (!parent.has("result"))
        {
            throw new JsonSyntaxException("Missing result item entry");
        }

        // Result
        JsonObject resultObject = GsonHelper.m_13930_(parent, "result");
        ItemStack resultItem = ShapedRecipe.m_151274_(resultObject);
        return new WorkbenchRecipe(recipeId, resultItem, builder.build());
    }

    @Nullable
    @Override
    public WorkbenchRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer)
    {
        ItemStack result = buffer.m_130267_();
        ImmutableList.Builder<WorkbenchIngredient> builder = ImmutableList.builder();
        // size is the count that m_6178_ writes with m_130130_; reads must follow the write order
        // exactly, or the fields that come after are misread.
        int size = buffer.m_130242_();
        for(int i = 0; i < size; i++)
        {
            builder.add((WorkbenchIngredient) Ingredient.m_43940_(buffer));
        }
        return new WorkbenchRecipe(recipeId, result, builder.build());
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, WorkbenchRecipe recipe)
    {
        buffer.m_130055_(recipe.getItem());
        buffer.m_130130_(recipe.getMaterials().size());
        for(WorkbenchIngredient ingredient : recipe.getMaterials())
        {
            ingredient.m_43923_(buffer);
        }
    }
}
