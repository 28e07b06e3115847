/*
 * Describes a counted crafting material that matches stacks by item alone and carries the amount a
 * craft consumes. Code can build one with of, recipe files are read with fromJson, and m_43942_
 * writes the same fields back to JSON. The nested Serializer sends it over the network, and its
 * write and parse must keep the same field order.
 */
package net.peltevo.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A workbench material: one item and how many of it a craft takes, written in recipe files as
 * {"type": "dotf:workbench_ingredient", "item": id, "count": n}.
 */
public class WorkbenchIngredient extends AbstractIngredient {
    private final Item item;
    private final int count;

    protected WorkbenchIngredient(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static WorkbenchIngredient of(ItemLike item, int count) {
        return new WorkbenchIngredient(item.m_5456_(), count);
    }

    public static WorkbenchIngredient fromJson(JsonObject json) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(GsonHelper.m_13906_(json, "item")));
        // A missing count defaults to 1, so an object with only an item id means one of that item.
        return new WorkbenchIngredient(item, GsonHelper.m_13824_(json, "count", 1));
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean test(ItemStack stack) {
        // Only the item is compared, not the stack size, and a null stack never matches. Checking
        // that enough of the item is present is left to whoever reads getCount.
        return stack != null && stack.m_150930_(item);
    }

    @Override
    public ItemStack[] m_43908_() {
        // The single returned stack carries the count, so with a count of 3 the displayed stack
        // holds 3 of the item.
        return new ItemStack[]{new ItemStack(item, count)};
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public IIngredientSerializer<? extends AbstractIngredient> getSerializer() {
        return Serializer.INSTANCE;
    }

    @Override
    public JsonElement m_43942_() {
        JsonObject json = new JsonObject();
        // The type key names the serializer that reads this object back, and the other fields
        // mirror what fromJson expects, so the two methods must change together.
        json.addProperty("type", "dotf:workbench_ingredient");
        json.addProperty("item", ForgeRegistries.ITEMS.getKey(item).toString());
        json.addProperty("count", count);
        return json;
    }

    public static class Serializer implements IIngredientSerializer<WorkbenchIngredient> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public WorkbenchIngredient parse(FriendlyByteBuf buffer) {
            // Reads the item id and then the count, the same order write uses; changing the order
            // on one side only would misread every later field in the buffer.
            Item item = ForgeRegistries.ITEMS.getValue(buffer.m_130281_());
            return new WorkbenchIngredient(item, buffer.m_130242_());
        }

        @Override
        public WorkbenchIngredient parse(JsonObject json) {
            return fromJson(json);
        }

        @Override
        public void write(FriendlyByteBuf buffer, WorkbenchIngredient ingredient) {
            buffer.m_130085_(ForgeRegistries.ITEMS.getKey(ingredient.item));
            buffer.m_130130_(ingredient.count);
        }
    }
}
