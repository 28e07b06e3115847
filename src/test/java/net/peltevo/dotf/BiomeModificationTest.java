/*
 * Reads the shipped biome modifier JSON from the classpath with Gson and looks up the serializer
 * codec registered under its "type", then decodes the modifier with that codec. The modifier is
 * applied in every phase to a plains holder bound to the is_overworld tag. The spawns it added for
 * the FLOOD category are then checked.
 */
package net.peltevo.dotf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import net.peltevo.registry.EntityRegistry;
import org.junit.jupiter.api.Test;

/** The shipped biome modifier, decoded as Forge does with the codec its "type" names, adds the flood spawns to an overworld biome. */
class BiomeModificationTest {
    @Test
    void shippedBiomeModifierAddsFloodSpawnsToAnOverworldBiome() throws Exception {
        TestHost.server();
        Map<?, ?> json;
        // If the file is missing from the classpath, the stream is null and the test fails here,
        // before any decoding.
        try (Reader reader = new InputStreamReader(BiomeModificationTest.class.getResourceAsStream("/data/dotf/forge/biome_modifier/dotf_spawns.json"), StandardCharsets.UTF_8)) {
            json = new Gson().fromJson(reader, Map.class);
        }
        Codec<? extends BiomeModifier> codec = RegistryManager.ACTIVE.getRegistry(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)
                .getValue(new ResourceLocation((String) json.get("type")));
        BiomeModifier modifier = codec.decode(json);

        Holder.Reference<Biome> plains = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), new Biome());
        // The biome has only this one tag, so the modifier's biome filter must match on
        // is_overworld for any spawn to be added.
        plains.bindTags(List.of(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("is_overworld"))));
        ModifiableBiomeInfo info = new ModifiableBiomeInfo();
        // Every phase runs in declared order against the same builder, so the result holds
        // whatever any phase added.
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) modifier.modify(plains, phase, info.builder());

        List<MobSpawnSettings.SpawnerData> flood = info.get().mobSpawnSettings().getMobs(EntityRegistry.FLOOD);
        assertEquals(31, flood.size()); // each of the config's default spawns
        // The first entry must be the pod infector with weight 8, which fixes the order in which
        // the spawns are added.
        assertEquals(EntityRegistry.POD_INFECTOR.get(), flood.get(0).type);
        assertEquals(8, flood.get(0).weight);
    }
}
