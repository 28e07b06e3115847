// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.crafting.IIngredientSerializer.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.crafting.Ingredient;

/** Reads and writes one kind of custom ingredient (JSON "type" = its registered name). */
public interface IIngredientSerializer<T extends Ingredient> {
    T parse(FriendlyByteBuf buffer);

    T parse(JsonObject json);

    void write(FriendlyByteBuf buffer, T ingredient);
}
