/*
 * Declares entity-type tag keys in the "dotf" namespace and hands key creation to MixinEntityTags,
 * so CORPSE becomes the key for "dotf:corpse".
 */
package net.peltevo.dotf.datagen.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class MixinTags {

    public static class EntityTypes {

        public static final TagKey<EntityType<?>> CORPSE = tag("corpse");

        private static TagKey<EntityType<?>> tag(String name) {
            return MixinEntityTags.create(new ResourceLocation("dotf", name));
        }

    }
}
