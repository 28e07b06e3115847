/*
 * Holds block tag keys in the "dotf" namespace; the nested Blocks class builds each one through
 * its private tag helper, and SWINGABLE resolves to "dotf:swingable".
 */
package net.peltevo.dotf.datagen.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class GenericBlockTags {

    public static class Blocks {

        public static final TagKey<Block> SWINGABLE = tag("swingable");

        private static TagKey<Block> tag(String name) {
            return BlockTags.create(new ResourceLocation("dotf", name));
        }
    }
}
