/*
 * Registers the workbench recipe serializer in the dotf namespace; register(IEventBus) attaches
 * the DeferredRegister to the mod event bus.
 */
package net.peltevo.registry;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.crafting.WorkbenchRecipe;
import net.peltevo.crafting.WorkbenchRecipeSerializer;

/**
 * Reads and writes gun workbench recipes; recipe files name it as "dotf:gun_workbench".
 */
public class RecipeSerializersRegistry {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "dotf");

    /**
     * Uses the same name, gun_workbench, as the recipe type in RecipeRegistry; the two live in
     * different registries, so the ids don't clash. WorkbenchRecipeSerializer::new is the
     * supplier, so the serializer is built when Forge fills the registry.
     */
    public static final RegistryObject<RecipeSerializer<WorkbenchRecipe>> GUN_WORKBENCH = RECIPE_SERIALIZERS.register("gun_workbench",
            WorkbenchRecipeSerializer::new);

    public static void register(IEventBus eventBus) {
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
