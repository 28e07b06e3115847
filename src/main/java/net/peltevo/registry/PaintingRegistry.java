/*
 * Declares the mod's painting variants through a Forge DeferredRegister in the "dotf" namespace.
 * Each RegistryObject holds only a supplier until register(eventBus) attaches the deferred
 * register to the mod event bus; Forge then creates the variants during registry setup. The two
 * numbers are the painting's width and height in pixels, with 16 pixels per block.
 */
package net.peltevo.registry;

import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PaintingRegistry {
    /**
     * Entries have to be added before the registry event fires, because a DeferredRegister rejects
     * new entries after that point.
     */
    public static final DeferredRegister<PaintingVariant> PAINTING_TYPES = DeferredRegister.create(ForgeRegistries.PAINTING_VARIANTS, "dotf");

    /**
     * A RegistryObject yields its variant only after registration has happened; reading it earlier
     * fails.
     */
    public static final RegistryObject<PaintingVariant> AI =  PAINTING_TYPES.register("ai", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> CHIEF =  PAINTING_TYPES.register("chief", () -> new PaintingVariant(32, 16));
    public static final RegistryObject<PaintingVariant> EVOLVED =  PAINTING_TYPES.register("evolved", () -> new PaintingVariant(32, 16));
    /**
     * 64 by 32 pixels is four blocks wide and two blocks tall, the same size as WARTHOG.
     */
    public static final RegistryObject<PaintingVariant> FRIENDLY_ENEMIES =  PAINTING_TYPES.register("friendly_enemies", () -> new PaintingVariant(64, 32));
    public static final RegistryObject<PaintingVariant> GREAT_JOURNEY =  PAINTING_TYPES.register("great_journey", () -> new PaintingVariant(16, 16));
    public static final RegistryObject<PaintingVariant> KEYES =  PAINTING_TYPES.register("keyes", () -> new PaintingVariant(48, 48));
    public static final RegistryObject<PaintingVariant> PARASITE =  PAINTING_TYPES.register("parasite", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> PILLAR_OF_AUTUMN =  PAINTING_TYPES.register("pillar_of_autumn", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> REACH =  PAINTING_TYPES.register("reach", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> RIVALS =  PAINTING_TYPES.register("rivals", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> THE_HALO =  PAINTING_TYPES.register("the_halo", () -> new PaintingVariant(32, 16));
    public static final RegistryObject<PaintingVariant> THREE =  PAINTING_TYPES.register("three", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> TWO =  PAINTING_TYPES.register("two", () -> new PaintingVariant(16, 16));
    public static final RegistryObject<PaintingVariant> WARTHOG =  PAINTING_TYPES.register("warthog", () -> new PaintingVariant(64, 32));
    public static final RegistryObject<PaintingVariant> INFINITE =  PAINTING_TYPES.register("infinite", () -> new PaintingVariant(32, 32));
    public static final RegistryObject<PaintingVariant> GRAVEMIND =  PAINTING_TYPES.register("gravemind", () -> new PaintingVariant(32, 32));
    /**
     * The only variant that is taller than it is wide: one block wide and two blocks high.
     */
    public static final RegistryObject<PaintingVariant> BEAST =  PAINTING_TYPES.register("beast", () -> new PaintingVariant(16, 32));
    public static final RegistryObject<PaintingVariant> MALEVOLENT =  PAINTING_TYPES.register("malevolent", () -> new PaintingVariant(16, 16));
    public static final RegistryObject<PaintingVariant> GROWTH =  PAINTING_TYPES.register("growth", () -> new PaintingVariant(32, 16));
    public static final RegistryObject<PaintingVariant> GUILTY_SPARK =  PAINTING_TYPES.register("guilty_spark", () -> new PaintingVariant(16, 16));
    public static final RegistryObject<PaintingVariant> PELICAN =  PAINTING_TYPES.register("pelican", () -> new PaintingVariant(16, 16));

    /**
     * Must be called with the mod event bus during mod construction so that the supplier entries
     * above get created.
     */
    public static void register(IEventBus eventBus) {
        PAINTING_TYPES.register(eventBus);
    }

}
