/*
 * Builds entity-type tag keys against Registries.f_256939_. MixinTags uses the public overload,
 * passing full "dotf" locations so the namespace is explicit.
 */
package net.peltevo.dotf.datagen.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class MixinEntityTags {

    private static TagKey<EntityType<?>> create(final String name) {
        return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(name));
    }

    public static TagKey<EntityType<?>> create(final ResourceLocation name) {
        return TagKey.m_203882_(Registries.f_256939_, name);
    }
}
