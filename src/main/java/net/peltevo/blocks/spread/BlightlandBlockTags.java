package net.peltevo.blocks.spread;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Block tags of the blightland spread, read from data/dotf/tags/blocks.
 */
public class BlightlandBlockTags {
    /**
     * Blocks the spread may turn into flood blocks, and that a linkmind may break whatever their
     * hardness.
     */
    public static final TagKey<Block> BLIGHTLAND_REPLACEABLE = tag("blightland_replaceable");
    /**
     * Blocks that explosions never throw as falling blocks.
     */
    public static final TagKey<Block> NOT_EXPLOSION_MOVABLE = tag("not_explosion_movable");

    /**
     * Tags live in the dotf namespace, so tag("blightland_replaceable") names
     * dotf:blightland_replaceable.
     */
    private static TagKey<Block> tag(String name) {
        return BlockTags.create(new ResourceLocation("dotf", name));
    }
}
