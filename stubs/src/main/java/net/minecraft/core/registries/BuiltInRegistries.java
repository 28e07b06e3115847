// Stand-in for Minecraft 1.20.1: net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class BuiltInRegistries {
    public static final Registry<net.minecraft.world.level.block.Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
    public static final Registry<net.minecraft.world.item.Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_);

    /** The registry for a key. Damage types are data: the host fills them from the damage_type files. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<Registry<T>> key) {
        if ((Object) key == Registries.f_256747_) return (Registry<T>) f_256975_;
        if ((Object) key == Registries.f_256913_) return (Registry<T>) f_257033_;
        return new MappedRegistry<>(key);
    }
}
