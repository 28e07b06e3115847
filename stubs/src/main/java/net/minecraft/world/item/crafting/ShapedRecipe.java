// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.ShapedRecipe.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.util.GsonHelper;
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
        // An "nbt" entry is ignored; Forge reads it onto the stack.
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
        // The game uses the CraftingContainer's width and height; here a square grid is assumed,
        // its side taken from the slot count.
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
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    public RecipeType<?> m_6671_() { return RecipeType.f_44107_; }

    // minecraft:crafting_shaped: "pattern" rows, "key" symbol to ingredient (space is empty), "result".
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<String, Ingredient> key = new HashMap<>();
            GsonHelper.m_13930_(json, "key").entrySet().forEach(e -> key.put(e.getKey(), Ingredient.m_43917_(e.getValue())));
            // Set after the key is read, overwriting any " " entry, which the game rejects as
            // reserved.
            key.put(" ", Ingredient.f_43901_);
            JsonArray rows = GsonHelper.m_13933_(json, "pattern");
            // Unlike the game, blank outer rows and columns are kept, and size limits and unused
            // symbols go unchecked.
            int height = rows.size(), width = rows.get(0).getAsString().length();
            List<Ingredient> ingredients = new ArrayList<>();
            for (int y = 0; y < height; y++) {
                String row = rows.get(y).getAsString();
                if (row.length() != width) throw new JsonSyntaxException("Invalid pattern: each row must be the same width");
                for (char c : row.toCharArray()) {
                    Ingredient ingredient = key.get(String.valueOf(c));
                    if (ingredient == null) throw new JsonSyntaxException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    ingredients.add(ingredient);
                }
            }
            return new ShapedRecipe(id, width, height, ingredients, m_151274_(GsonHelper.m_13930_(json, "result")));
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // The game also sends group, category and a notification flag.
            int width = buf.m_130242_(), height = buf.m_130242_();
            List<Ingredient> ingredients = new ArrayList<>();
            for (int i = 0; i < width * height; i++) ingredients.add(Ingredient.m_43940_(buf));
            return new ShapedRecipe(id, width, height, ingredients, buf.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe recipe) {
            buf.m_130130_(recipe.width);
            buf.m_130130_(recipe.height);
            for (Ingredient ingredient : recipe.ingredients) ingredient.m_43923_(buf);
            buf.m_130055_(recipe.result);
        }
    }
}
