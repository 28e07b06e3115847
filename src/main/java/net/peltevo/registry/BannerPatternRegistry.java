/*
 * Declares five banner patterns under the dotf namespace through a deferred register. Each pattern
 * is created only after register has attached BANNERS to a mod event bus and that bus fires its
 * registry event.
 */
package net.peltevo.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class BannerPatternRegistry {
    /**
     * The registry key is taken from Registries as written. Every entry below is registered under
     * the namespace dotf, so the path covenant2 becomes dotf:covenant2.
     */
    public static final DeferredRegister<BannerPattern> BANNERS = DeferredRegister.create(Registries.f_256969_, "dotf");

    /**
     * Each supplier runs once, during registration. The string given to the pattern is the
     * registry path with a dotf_ prefix, e.g. covenant2 gives dotf_covenant2.
     */
    public static final RegistryObject<BannerPattern> PATTERN_COVENANT = BANNERS.register("covenant2", () -> new BannerPattern("dotf_covenant2"));
    public static final RegistryObject<BannerPattern>PATTERN_FLOOD = BANNERS.register("flood2", () -> new BannerPattern("dotf_flood2"));
    public static final RegistryObject<BannerPattern> PATTERN_FORERUNNER = BANNERS.register("forerunner", () -> new BannerPattern("dotf_forerunner"));
    public static final RegistryObject<BannerPattern> PATTERN_SPARTAN = BANNERS.register("spartan", () -> new BannerPattern("dotf_spartan"));
    public static final RegistryObject<BannerPattern> PATTERN_UNSC = BANNERS.register("unsc", () -> new BannerPattern("dotf_unsc"));

    /**
     * Call this once with the mod event bus during setup; until that bus fires the registry event,
     * get() on any field here fails.
     */
    public static void register(IEventBus eventbus){
        BANNERS.register(eventbus);
    }



}
