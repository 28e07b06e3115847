/*
 * Reload listener for the block_placeables folder. Each key is split into a number, a host block
 * id and a direction name, and each value into an interval and a block id. The result is stored
 * through BiomeCounterpart.setAbovePlaceable after the old table is cleared.
 */
package net.peltevo.blocks.scratch.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;
import net.peltevo.blocks.scratch.BiomeCounterpart;
import net.peltevo.impl.DoubleInteger;

public class BlockPlaceableListener extends SimpleJsonResourceReloadListener {

    public BlockPlaceableListener() {
        super(new Gson(), "block_placeables");
    }

    protected void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profilerFiller) {
        BiomeCounterpart.clearPlaceables();
        for (JsonElement element : jsons.values()) {
            JsonObject obj = element.getAsJsonObject();

            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                String key = entry.getKey();
                // Keys are written as "number|host block|direction", values as "interval|block"
                String[] keyParts = key.split("\\|");
                // For the key "2|minecraft:stone|up" the parts are "2", "minecraft:stone" and
                // "up". A key with fewer than three parts throws at the missing index.
                String numberKey = keyParts[0];
                String hostBlockKey = keyParts[1];
                String directionKey = keyParts[2];

                ResourceLocation keyId = ResourceLocation.m_135820_(hostBlockKey);
                Block hostBlock = BuiltInRegistries.f_256975_.m_7745_(keyId);

                String[] valueParts = entry.getValue().getAsString().split("\\|");

                // The interval text goes to DoubleInteger.readFromStringInterval. valueParts[1]
                // must exist, so a value without "|" throws.
                DoubleInteger doubleInteger = DoubleInteger.readFromStringInterval(valueParts[0]);

                ResourceLocation targetId = ResourceLocation.m_135820_(valueParts[1]);

                Block appliedBlock = BuiltInRegistries.f_256975_.m_7745_(targetId);

                // Integer.parseInt throws NumberFormatException on a non-integer first part,
                // ending the load with the table only partly refilled. For a repeated key tuple,
                // the first entry is kept.
                BiomeCounterpart.setAbovePlaceable(Pair.of(Integer.parseInt(numberKey), Pair.of(hostBlock, Direction.m_122402_(directionKey))), Pair.of(doubleInteger, appliedBlock));
            }
        }
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profilerFiller) {
        apply(jsons, resourceManager, profilerFiller);
    }
}
