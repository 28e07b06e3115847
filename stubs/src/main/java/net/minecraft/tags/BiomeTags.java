// Stand-in for Minecraft 1.20.1: net.minecraft.tags.BiomeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    public static final TagKey<Biome> f_215806_ = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("without_patrol_spawns"));
    public static final TagKey<Biome> f_215814_ = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("more_frequent_drowned_spawns"));
}
