/*
 * Adds mob spawns to selected biomes while biome modifiers are applied. modify acts only in the
 * ADD phase and only on a biome that belongs to a listed tag. It then turns each config spawn
 * string into a spawn entry in the FLOOD category. Both lists are read from the server config when
 * modify runs, not cached.
 */
package net.peltevo.dotf;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EntityRegistry;

/**
 * The "dotf:dotf_spawns" biome modifier: adds the config's spawn list, "mob|weight|minimum|maximum",
 * in the flood category to every biome in one of the config's biome tags.
 */
public class BiomeModification implements BiomeModifier {
    private static final BiomeModification INSTANCE = new BiomeModification();

    public static Codec<BiomeModification> makeCodec() {
        // A unit codec has no fields, so the modifier's JSON needs only its type and always
        // decodes to this one shared instance.
        return Codec.unit(INSTANCE);
    }

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        if (phase != Phase.ADD || !isFloodBiome(biome)) {
            return;
        }
        for (String entry : DawnOfTheFloodConfig.SERVER.spawns.get()) {
            // An entry such as mod:mob|10|1|4 gives weight 10 and a group size of 1 to 4. Fewer
            // than four fields throws ArrayIndexOutOfBoundsException, a non-number throws
            // NumberFormatException, and an entry whose type lookup returns null adds nothing.
            String[] fields = entry.split("\\|");
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(fields[0]));
            if (type != null) {
                builder.getMobSpawnSettings().m_48376_(EntityRegistry.FLOOD, new MobSpawnSettings.SpawnerData(type,
                        Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), Integer.parseInt(fields[3])));
            }
        }
    }

    private static boolean isFloodBiome(Holder<Biome> biome) {
        for (String tag : DawnOfTheFloodConfig.SERVER.dimension_parameters.get()) {
            // The first matching tag ends the search, and an empty tag list means no biome
            // qualifies.
            if (biome.m_203656_(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(tag)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return makeCodec();
    }
}
