// Stand-in for Minecraft 1.20.1: net.minecraft.tags.BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = create(new ResourceLocation("flowers"));
    public static final TagKey<Block> f_13073_ = create(new ResourceLocation("crops"));
    public static final TagKey<Block> f_13104_ = create(new ResourceLocation("leaves"));
    public static final TagKey<Block> f_13076_ = create(new ResourceLocation("fire"));
    public static final TagKey<Block> f_13055_ = create(new ResourceLocation("fence_gates"));

    public static TagKey<Block> create(ResourceLocation name) { return TagKey.m_203882_(Registries.f_256747_, name); }
}
