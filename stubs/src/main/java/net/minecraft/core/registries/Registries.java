// Stand-in for Minecraft 1.20.1: net.minecraft.core.registries.Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registries {
    public static final ResourceKey<Registry<net.minecraft.world.level.block.Block>> f_256747_ = key("block");
    public static final ResourceKey<Registry<net.minecraft.world.item.Item>> f_256913_ = key("item");
    public static final ResourceKey<Registry<net.minecraft.world.level.material.Fluid>> f_256808_ = key("fluid");
    public static final ResourceKey<Registry<net.minecraft.world.entity.EntityType<?>>> f_256939_ = key("entity_type");
    public static final ResourceKey<Registry<net.minecraft.world.level.block.entity.BannerPattern>> f_256969_ = key("banner_pattern");
    public static final ResourceKey<Registry<net.minecraft.world.damagesource.DamageType>> f_268580_ = key("damage_type");
    public static final ResourceKey<Registry<net.minecraft.world.item.CreativeModeTab>> f_279569_ = key("creative_mode_tab");
    public static final ResourceKey<Registry<net.minecraft.world.level.Level>> f_256858_ = key("dimension");
    public static final ResourceKey<Registry<net.minecraft.world.level.biome.Biome>> f_256952_ = key("worldgen/biome");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.StructureType<?>>> f_256938_ = key("worldgen/structure_type");

    private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.m_135788_(new ResourceLocation(name)); }
}
