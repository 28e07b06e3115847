// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.Ingredient.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements java.util.function.Predicate<net.minecraft.world.item.ItemStack> {
    // Readers for custom ingredient JSON, by its "type" (Forge's CraftingHelper registers here).
    public static final Map<String, Function<JsonObject, ? extends Ingredient>> CUSTOM_TYPES = new HashMap<>();

    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private ItemStack[] items;

    protected Ingredient() { this(new ItemStack[0]); }

    protected Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient m_43927_(ItemStack... stacks) { return new Ingredient(stacks.clone()); }

    public static Ingredient m_43921_(Stream<ItemStack> stacks) { return new Ingredient(stacks.toArray(ItemStack[]::new)); }

    public ItemStack[] m_43908_() { return items; }

    public boolean m_43947_() { return m_43908_().length == 0; }

    // Forge: plain item lists are "simple"; custom ingredients go over the network as JSON here.
    public boolean isSimple() { return getClass() == Ingredient.class; }

    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (ItemStack s : m_43908_()) if (s.m_150930_(stack.m_41720_())) return true;
        return false;
    }

    public JsonElement m_43942_() {
        ItemStack[] stacks = m_43908_();
        if (stacks.length == 1) return itemJson(stacks[0]);
        JsonArray array = new JsonArray();
        for (ItemStack s : stacks) array.add(itemJson(s));
        return array;
    }

    private static JsonObject itemJson(ItemStack stack) {
        JsonObject o = new JsonObject();
        o.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        return o;
    }

    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            ItemStack[] stacks = new ItemStack[array.size()];
            for (int i = 0; i < stacks.length; i++) stacks[i] = itemFromJson(array.get(i).getAsJsonObject());
            return new Ingredient(stacks);
        }
        JsonObject o = json.getAsJsonObject();
        if (o.has("type")) {
            Function<JsonObject, ? extends Ingredient> reader = CUSTOM_TYPES.get(o.get("type").getAsString());
            if (reader == null) throw new JsonSyntaxException("Unknown ingredient type " + o.get("type").getAsString());
            return reader.apply(o);
        }
        return new Ingredient(new ItemStack[]{itemFromJson(o)});
    }

    /**
     * Only {"item": id} entries are read here; the game's ingredients also accept {"tag": id}.
     */
    private static ItemStack itemFromJson(JsonObject o) {
        String id = o.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return new ItemStack(item);
    }

    public void m_43923_(FriendlyByteBuf buf) {
        if (!isSimple()) {
            // Forge follows the -1 with the ingredient serializer's id and its own data; this stub
            // writes the JSON text instead, which m_43940_ parses back.
            buf.m_130130_(-1);
            buf.m_130070_(m_43942_().toString());
            return;
        }
        ItemStack[] stacks = m_43908_();
        buf.m_130130_(stacks.length);
        for (ItemStack s : stacks) buf.m_130055_(s);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        if (size == -1) return m_43917_(JsonParser.parseString(buf.m_130277_()));
        ItemStack[] stacks = new ItemStack[size];
        for (int i = 0; i < size; i++) stacks[i] = buf.m_130267_();
        return new Ingredient(stacks);
    }
}
