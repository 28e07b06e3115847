// Stand-in for Forge 47 (1.20.1): net.minecraftforge.registries.RegisterEvent.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Posted on the mod bus once per registry; DeferredRegisters listening for its key fill the registry then. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
        // RegistryManager.getRegistry(key) makes an empty registry for any unknown key, so
        // getForgeRegistry never gives null here; Forge gives null for a registry it does not
        // manage.
        this.registry = RegistryManager.ACTIVE.getRegistry(cast(registryKey));
    }

    @SuppressWarnings("unchecked")
    private static <X> ResourceKey<? extends Registry<X>> cast(ResourceKey<? extends Registry<?>> k) {
        return (ResourceKey<? extends Registry<X>>) (ResourceKey<?>) k;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() { return (IForgeRegistry<T>) registry; }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> valueSupplier) {
        if (registryKey.equals(key)) ((ForgeRegistry<T>) registry).register(name, valueSupplier.get());
    }

    /** Vanilla registries in the order the game creates them (dependencies come first). */
    private static final java.util.List<String> VANILLA_ORDER = java.util.List.of(
            "minecraft:game_event", "minecraft:sound_event", "minecraft:fluid", "minecraft:mob_effect", "minecraft:block",
            "minecraft:enchantment", "minecraft:entity_type", "minecraft:item", "minecraft:potion", "minecraft:particle_type",
            "minecraft:block_entity_type", "minecraft:painting_variant", "minecraft:custom_stat", "minecraft:menu",
            "minecraft:recipe_type", "minecraft:recipe_serializer", "minecraft:attribute");

    /**
     * For the host: posts one RegisterEvent per known registry on the given (mod) bus: the vanilla
     * registries in the game's order, then all others by name.
     */
    public static void postAll(net.minecraftforge.eventbus.api.IEventBus modBus) {
        java.util.List<ResourceKey<? extends Registry<?>>> keys = new java.util.ArrayList<>(RegistryManager.ACTIVE.getRegistryKeys());
        keys.sort(java.util.Comparator.comparingInt((ResourceKey<? extends Registry<?>> k) -> {
            int i = VANILLA_ORDER.indexOf(k.m_135782_().toString());
            return i < 0 ? VANILLA_ORDER.size() : i;
        }).thenComparing(k -> k.m_135782_().toString()));
        for (ResourceKey<? extends Registry<?>> k : keys) modBus.post(new RegisterEvent(k));
    }
}
