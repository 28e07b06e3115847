// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.critereon.InventoryChangeTrigger.
package net.minecraft.advancements.critereon;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class InventoryChangeTrigger {
    public static final ResourceLocation f_43145_ = new ResourceLocation("inventory_changed");

    // "has any of these items" condition, as RecipeProvider.has builds it.
    public static class TriggerInstance implements CriterionTriggerInstance {
        private final List<Item> items;

        public TriggerInstance(List<Item> items) { this.items = items; }

        public static TriggerInstance m_43199_(ItemLike... items) {
            return new TriggerInstance(java.util.Arrays.stream(items).map(ItemLike::m_5456_).toList());
        }

        public List<Item> items() { return items; }

        @Override
        public ResourceLocation m_7294_() { return f_43145_; }

        @Override
        public JsonObject serializeToJson() {
            JsonArray ids = new JsonArray();
            for (Item item : items) ids.add(String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
            // Minecraft makes one item predicate per item, so several items must all be held; this
            // stub lists them in a single predicate, which any one of them meets.
            JsonObject predicate = new JsonObject();
            predicate.add("items", ids);
            JsonArray list = new JsonArray();
            list.add(predicate);
            JsonObject o = new JsonObject();
            o.add("items", list);
            return o;
        }
    }
}
