/*
 * Registers the gun workbench recipe type in the dotf namespace through a DeferredRegister that
 * register(IEventBus) attaches to the mod event bus.
 */
package net.peltevo.registry;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.crafting.WorkbenchRecipe;

/**
 * The gun workbench recipe type, dotf:gun_workbench.
 */
public class RecipeRegistry {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "dotf");

    /**
     * The supplier builds an anonymous RecipeType whose only override is toString. That string is
     * typed by hand and must stay equal to dotf plus the name given here.
     */
    public static final RegistryObject<RecipeType<WorkbenchRecipe>> GUN_WORKBENCH = RECIPE_TYPES.register("gun_workbench",
            () -> new RecipeType<>() {
                @Override
                public String toString() {
                    return "dotf:gun_workbench";
                }
            });

    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
    }
}
