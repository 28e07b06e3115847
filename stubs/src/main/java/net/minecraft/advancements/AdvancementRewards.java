// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.AdvancementRewards.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** What completing an advancement gives: here only recipes (no experience, loot or function). */
public class AdvancementRewards {
    public static final AdvancementRewards f_9978_ = new AdvancementRewards(List.of());

    private final List<ResourceLocation> recipes;

    public AdvancementRewards(List<ResourceLocation> recipes) { this.recipes = recipes; }

    /**
     * With no rewards this gives an empty object, where Minecraft gives JSON null for the empty
     * rewards.
     */
    public JsonObject m_9997_() {
        JsonObject json = new JsonObject();
        if (!recipes.isEmpty()) {
            JsonArray list = new JsonArray();
            recipes.forEach(r -> list.add(r.toString()));
            json.add("recipes", list);
        }
        return json;
    }

    public static class Builder {
        private final List<ResourceLocation> recipes = new ArrayList<>();

        public static Builder m_10009_(ResourceLocation recipe) { return new Builder().m_10007_(recipe); }
        public Builder m_10007_(ResourceLocation recipe) { recipes.add(recipe); return this; }
        public AdvancementRewards m_10004_() { return new AdvancementRewards(List.copyOf(recipes)); }
    }
}
