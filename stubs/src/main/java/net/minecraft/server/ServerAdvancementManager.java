// Stand-in for Minecraft 1.20.1: net.minecraft.server.ServerAdvancementManager.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/** The advancements read from {@code data/<ns>/advancements/*.json}: only their criteria and requirements. */
public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() { super(new Gson(), "advancements"); }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager manager, ProfilerFiller profiler) {
        advancements.clear();
        jsons.forEach((id, json) -> m_136043_(new Advancement(id, requirements(json.getAsJsonObject()))));
    }

    /** "requirements" if given, else every criterion is required. */
    private static String[][] requirements(JsonObject json) {
        if (json.has("requirements")) {
            JsonArray groups = json.getAsJsonArray("requirements");
            String[][] out = new String[groups.size()][];
            for (int i = 0; i < out.length; i++) {
                JsonArray g = groups.get(i).getAsJsonArray();
                out[i] = new String[g.size()];
                for (int j = 0; j < g.size(); j++) out[i][j] = g.get(j).getAsString();
            }
            return out;
        }
        // Missing criteria give no requirements here, whereas the game rejects an advancement with
        // no criteria or with a requirement naming an unknown criterion.
        JsonObject criteria = json.has("criteria") ? json.getAsJsonObject("criteria") : new JsonObject();
        return criteria.keySet().stream().map(c -> new String[] {c}).toArray(String[][]::new);
    }

    /** Adds (or replaces) an advancement. */
    public void m_136043_(Advancement advancement) { advancements.put(advancement.m_138327_(), advancement); }
    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
    public Collection<Advancement> m_136028_() { return advancements.values(); }
}
