/*
 * Reload listener for the block_counterparts folder. Each entry maps a key naming a block and a
 * biome type to a target block id, and is stored through BiomeCounterpart.setCounterpart after the
 * old table is cleared.
 */
package net.peltevo.blocks.scratch.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;
import net.peltevo.blocks.scratch.BiomeCounterpart;
import net.peltevo.blocks.scratch.BiomeInfectionType;

public class BlockCounterpartListener extends SimpleJsonResourceReloadListener {
    public BlockCounterpartListener() {
        super(new Gson(), "block_counterparts");
    }

    protected void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profilerFiller) {
        BiomeCounterpart.clearCounterparts();
        for (JsonElement element : jsons.values()) {
            JsonObject obj = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                String key = entry.getKey();
                // Keys are written as "block|biome type"
                String[] keyParts = key.split("\\|");
                // For "minecraft:stone|hive", keyParts is ["minecraft:stone", "hive"], which gives
                // the pair (stone block, IS_HIVE). A key with no "|" throws at keyParts[1], and
                // any parts after a second "|" are ignored.
                BiomeInfectionType biomeType = null;
                // Only the exact lowercase strings "hive" and "blightlands" are recognised.
                if (Objects.equals(keyParts[1], "hive"))
                    biomeType = BiomeInfectionType.IS_HIVE;
                else if (Objects.equals(keyParts[1], "blightlands"))
                    biomeType = BiomeInfectionType.IS_BLIGHTLANDS;

                // Any other biome text throws here. Since the table was already cleared, entries
                // after the bad one are not loaded.
                if (biomeType == null) throw new NullPointerException("Type of biome not mentioned correctly!");

                ResourceLocation keyId = ResourceLocation.m_135820_(keyParts[0]);
                Block from = BuiltInRegistries.f_256975_.m_7745_(keyId);

                ResourceLocation targetId = ResourceLocation.m_135820_(entry.getValue().getAsString());
                Block target = BuiltInRegistries.f_256975_.m_7745_(targetId);

                BiomeCounterpart.setCounterpart(Pair.of(from, biomeType), target);
            }
        }
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profilerFiller) {
        apply(jsons, resourceManager, profilerFiller);
    }
}
