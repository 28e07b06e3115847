// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.crafting.CraftingHelper.
package net.minecraftforge.common.crafting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

/** Custom ingredient serializers by name; registering one lets Ingredient JSON with that "type" be read. */
public class CraftingHelper {
    private static final Map<ResourceLocation, IIngredientSerializer<?>> INGREDIENTS = new ConcurrentHashMap<>();

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation key, IIngredientSerializer<T> serializer) {
        // Only a reused key throws; Forge also rejects one serializer registered under two keys.
        if (INGREDIENTS.putIfAbsent(key, serializer) != null)
            throw new IllegalStateException("Duplicate recipe ingredient serializer: " + key);
        Ingredient.CUSTOM_TYPES.put(key.toString(), serializer::parse);
        return serializer;
    }

    public static IIngredientSerializer<?> getIngredientSerializer(ResourceLocation key) { return INGREDIENTS.get(key); }
}
