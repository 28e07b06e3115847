// Stand-in for Minecraft 1.20.1: net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class BuiltInRegistries {
    public static final Registry<net.minecraft.world.level.block.Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
    public static final Registry<net.minecraft.world.item.Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_);

    /** The registry for a key. Damage types are data in Minecraft; here a missing one is made from its name. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<Registry<T>> key) {
        if ((Object) key == Registries.f_256747_) return (Registry<T>) f_256975_;
        if ((Object) key == Registries.f_256913_) return (Registry<T>) f_257033_;
        if ((Object) key == Registries.f_268580_) return (Registry<T>) new MappedRegistry<>(Registries.f_268580_, name -> new DamageType(name.m_135815_(), 0.1F));
        return new MappedRegistry<>(key);
    }
}
