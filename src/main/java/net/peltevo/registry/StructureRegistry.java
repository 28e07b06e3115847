package net.peltevo.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Structure types under the "dotf" namespace. The laboratories are data-driven structures, so no
 * type of the mod's own is registered here yet.
 */
public class StructureRegistry {
    /**
     * The register holds no entries, so the structure types registry gains nothing under "dotf"
     * from it.
     */
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.f_256938_, "dotf");

    /**
     * Must be given the mod event bus while the mod is being built, as with every
     * DeferredRegister.
     */
    public static void register(IEventBus eventBus) {
        STRUCTURE_TYPES.register(eventBus);
    }
}
