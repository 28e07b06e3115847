// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.ShapedRecipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements net.minecraft.world.item.crafting.Recipe<net.minecraft.world.Container> {
    private final ResourceLocation id;
    private final int width;
    private final int height;
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, int width, int height, List<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    // itemStackFromJson: {"item": id, "count": n}
    public static ItemStack m_151274_(JsonObject json) {
        String id = json.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (count < 1) throw new JsonSyntaxException("Invalid output count: " + count);
        return new ItemStack(item, count);
    }

    public List<Ingredient> m_7527_() { return ingredients; }
    public int m_44220_() { return width; }
    public int m_44221_() { return height; }

    // The container is read as a square grid; the pattern may sit anywhere in it, mirrored or not.
    public boolean m_5818_(Container container, Level level) {
        int side = (int) Math.round(Math.sqrt(container.m_6643_()));
        for (int dx = 0; dx <= side - width; dx++)
            for (int dy = 0; dy <= side - height; dy++)
                if (matches(container, side, dx, dy, false) || matches(container, side, dx, dy, true)) return true;
        return false;
    }

    private boolean matches(Container container, int side, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                int px = x - dx, py = y - dy;
                Ingredient ingredient = Ingredient.f_43901_;
                if (px >= 0 && py >= 0 && px < width && py < height)
                    ingredient = ingredients.get((mirrored ? width - px - 1 : px) + py * width);
                if (!ingredient.test(container.m_8020_(x + y * side))) return false;
            }
        }
        return true;
    }
    public ItemStack m_5874_(Container container, RegistryAccess access) { return result.m_41777_(); }
    public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public ResourceLocation m_6423_() { return id; }
    public RecipeSerializer<?> m_7707_() { return null; } // no vanilla serializers in the stand-in
    public RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
}
