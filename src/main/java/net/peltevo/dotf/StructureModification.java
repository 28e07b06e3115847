/*
 * Adds mob spawn overrides to structures whose registry key is in the dotf namespace, during the
 * ADD phase of structure modification. Each config string, read when modify runs, becomes a spawn
 * entry in that structure's FLOOD override list.
 */
package net.peltevo.dotf;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.common.world.ModifiableStructureInfo;
import net.minecraftforge.common.world.StructureModifier;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EntityRegistry;

/**
 * The "dotf:dotf_structure_spawns" structure modifier: adds the config's laboratory spawn list,
 * "mob|weight|minimum|maximum", to the mod's own structures, the laboratories.
 */
public class StructureModification implements StructureModifier {
    private static final StructureModification INSTANCE = new StructureModification();

    public static Codec<StructureModification> makeCodec() {
        return Codec.unit(INSTANCE);
    }

    @Override
    public void modify(Holder<Structure> structure, Phase phase, ModifiableStructureInfo.StructureInfo.Builder builder) {
        // A structure holder without a key counts as not the mod's own, so it is left alone.
        boolean modStructure = structure.m_203543_().map(key -> key.m_135782_().m_135827_().equals("dotf")).orElse(false);
        if (phase != Phase.ADD || !modStructure) {
            return;
        }
        for (String entry : DawnOfTheFloodConfig.SERVER.structure_spawns.get()) {
            // Entries use the same mob|weight|minimum|maximum form as the biome list, e.g.
            // mod:mob|5|1|2. A short entry or a non-number throws, and a null type lookup adds
            // nothing.
            String[] fields = entry.split("\\|");
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(fields[0]));
            if (type != null) {
                // Gets or makes the FLOOD override for this structure, so every listed spawn
                // collects in that one list.
                builder.getStructureSettings().getOrAddSpawnOverrides(EntityRegistry.FLOOD).addSpawn(new MobSpawnSettings.SpawnerData(type,
                        Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), Integer.parseInt(fields[3])));
            }
        }
    }

    @Override
    public Codec<? extends StructureModifier> codec() {
        return makeCodec();
    }
}
