// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.Advancement.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** An advancement: its id and requirements (each an array of criterion names, one of which must be done). */
public class Advancement {
    /**
     * Minecraft's advancement also holds its parent, display, rewards and criteria; this stub
     * keeps only the id and the requirements.
     */
    private final ResourceLocation id;
    private final String[][] requirements;

    public Advancement(ResourceLocation id, String[][] requirements) {
        this.id = id;
        this.requirements = requirements;
    }

    public ResourceLocation m_138327_() { return id; }
    public String[][] m_138329_() { return requirements; }

    @Override public String toString() { return "Advancement{" + id + "}"; }

    /** Builds an advancement's JSON (for data generation). */
    public static class Builder {
        private ResourceLocation parent;
        private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();
        private AdvancementRewards rewards = AdvancementRewards.f_9978_;
        private RequirementsStrategy strategy = RequirementsStrategy.f_15978_;

        public static Builder m_285878_() { return new Builder(); }

        public Builder m_138396_(ResourceLocation parent) { this.parent = parent; return this; }
        public Builder m_138386_(String name, CriterionTriggerInstance criterion) { criteria.put(name, criterion); return this; }
        public Builder m_138354_(AdvancementRewards.Builder rewards) { this.rewards = rewards.m_10004_(); return this; }
        public Builder m_138360_(RequirementsStrategy strategy) { this.strategy = strategy; return this; }

        /**
         * Minecraft's builder also writes the display and a sends_telemetry_event flag; this one
         * writes neither.
         */
        public JsonObject m_138400_() {
            JsonObject json = new JsonObject();
            if (parent != null) json.addProperty("parent", parent.toString());
            JsonObject crit = new JsonObject();
            criteria.forEach((name, c) -> {
                JsonObject o = new JsonObject();
                o.addProperty("trigger", c.m_7294_().toString());
                o.add("conditions", c.serializeToJson());
                crit.add(name, o);
            });
            json.add("criteria", crit);
            JsonArray reqs = new JsonArray();
            for (String[] group : strategy.m_15986_(criteria.keySet())) {
                JsonArray g = new JsonArray();
                for (String name : group) g.add(name);
                reqs.add(g);
            }
            json.add("requirements", reqs);
            json.add("rewards", rewards.m_9997_());
            return json;
        }
    }
}
