/*
 * Declares the mod's menu types under the "dotf" namespace in a deferred register, which creates
 * them once register(IEventBus) attaches it to the mod event bus. The gun workbench menu factory
 * finds its block entity from the opening data, then builds the container around it.
 */
package net.peltevo.registry;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.IContainerFactory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.blocks.blockentity.GunWorkbenchEntity;
import net.peltevo.container.WorkbenchContainer;

public class ContainerRegistry {

    public static final DeferredRegister<MenuType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "dotf");
    // The workbench position is sent in the extra data buffer when the menu is opened
    public static final RegistryObject<MenuType<WorkbenchContainer>> GUN_WORKBENCH = register("gun_workbench", (MenuType.MenuSupplier<WorkbenchContainer>) (IContainerFactory<WorkbenchContainer>) (windowId, playerInventory, data) -> {
        // Reads the position from the buffer and looks up the block entity at it in the player's
        // level, casting it to the workbench type.
        GunWorkbenchEntity workstation = (GunWorkbenchEntity) playerInventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        return new WorkbenchContainer(windowId, playerInventory, workstation);
    });

    /**
     * The double cast on GUN_WORKBENCH lets an IContainerFactory, which also receives the extra
     * buffer, be passed as the plain supplier this method takes.
     */
    private static <T extends AbstractContainerMenu> RegistryObject<MenuType<T>> register(String id, MenuType.MenuSupplier<T> factory) {
        // The MenuType is built inside a supplier, so it is only created when the deferred
        // register fires.
        return REGISTER.register(id, () -> new MenuType(factory, FeatureFlags.f_244332_));
    }

    /**
     * Must run during mod setup; until the bus fires registration, GUN_WORKBENCH holds no value.
     */
    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
