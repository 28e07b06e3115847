// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.world.StructureModifier.
package net.minecraftforge.common.world;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Changes a structure's settings; the host calls modify once per phase for each structure. */
public interface StructureModifier {
    enum Phase { BEFORE_EVERYTHING, ADD, REMOVE, MODIFY, AFTER_EVERYTHING }

    void modify(Holder<Structure> structure, Phase phase, ModifiableStructureInfo.StructureInfo.Builder builder);

    Codec<? extends StructureModifier> codec();
}
