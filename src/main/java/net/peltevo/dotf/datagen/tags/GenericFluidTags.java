/*
 * Creates fluid tag keys by pairing the registry key Registries.f_256808_ with a resource
 * location. The String overload passes the bare name to ResourceLocation, so "blight_liquid" has
 * no colon and takes the default "minecraft" namespace rather than "dotf".
 */
package net.peltevo.dotf.datagen.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public class GenericFluidTags {

    public static final TagKey<Fluid> BLIGHT_LIQUID = create("blight_liquid");

    private GenericFluidTags() {
    }

    private static TagKey<Fluid> create(final String name) {
        return TagKey.m_203882_(Registries.f_256808_, new ResourceLocation(name));
    }

    public static TagKey<Fluid> create(final ResourceLocation name) {
        return TagKey.m_203882_(Registries.f_256808_, name);
    }
}
