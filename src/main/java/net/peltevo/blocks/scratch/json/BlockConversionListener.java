/*
 * Reload listener that reads each JSON file under the block_cleaning_conversions folder. It turns
 * every string-to-string entry into a BiomeCounterpart conversion, looking both ids up in the
 * block registry.
 */
package net.peltevo.blocks.scratch.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;
import net.peltevo.blocks.scratch.BiomeCounterpart;

public class BlockConversionListener extends SimpleJsonResourceReloadListener {
    public BlockConversionListener() {
        super(new Gson(), "block_cleaning_conversions");
    }


    protected void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profilerFiller) {
        // The table is cleared first so that entries removed from the data are gone after a
        // reload.
        BiomeCounterpart.clearConversions();
        for (JsonElement element : jsons.values()) {
            // Each file must be a JSON object with string values; otherwise getAsJsonObject or
            // getAsString throws, ending the load after the clear.
            JsonObject obj = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                String key = entry.getKey();
                ResourceLocation keyId = ResourceLocation.m_135820_(key);
                Block from = BuiltInRegistries.f_256975_.m_7745_(keyId);

                ResourceLocation targetId = ResourceLocation.m_135820_(entry.getValue().getAsString());
                Block target = BuiltInRegistries.f_256975_.m_7745_(targetId);

                BiomeCounterpart.setConversion(from, target);
            }
        }
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profilerFiller) {
        apply(jsons, resourceManager, profilerFiller);
    }
}
