// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.CriterionTriggerInstance.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    // getCriterion: the trigger's id
    ResourceLocation m_7294_();

    // The conditions as JSON (the stand-in's serialize, without a context).
    JsonObject serializeToJson();
}
