/*
 * Registers two fluids under the dotf namespace. Each fluid is a FluidType plus a source Fluid and
 * a flowing Fluid, held in two Forge deferred registers. The three registry objects of one fluid
 * are linked through the Properties built by blightFloodWater or greenFloodWater. Those Properties
 * also point at the bucket in ItemRegistry and the block in BlockRegistry. Because RegistryObjects
 * are references filled in at registration, fields declared above the helper methods can still be
 * named inside them.
 */
package net.peltevo.registry;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.fluids.BlightFloodLiquid;
import net.peltevo.fluids.GreenFloodLiquid;

public class FluidRegistry {
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "dotf");
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "dotf");

    /**
     * Compared with the green fluid below, blight has far lower density and viscosity (15 and 5
     * against 1024 and 1024) and a lower light level (2 against 5). Pathfinding treats both fluids
     * as water and marks the blocks next to them as DANGER_OTHER.
     */
    public static final RegistryObject<FluidType> BLIGHT_FLOOD_LIQUID_TYPE = FLUID_TYPES.register("blight_flood_liquid", () -> new BlightFloodLiquid(FluidType.Properties.create()
            .lightLevel(2)
            .density(15)
            .viscosity(5)
            .pathType(BlockPathTypes.WATER)
            .adjacentPathType(BlockPathTypes.DANGER_OTHER)
            .sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_12540_)
            .sound(SoundActions.BUCKET_FILL, SoundEvents.f_12540_)));
    /**
     * The source fluid reuses the type's name blight_flood_liquid. This is allowed because the two
     * names sit in different registries, while source and flowing need different names within
     * FLUIDS.
     */
    public static final RegistryObject<FlowingFluid> BLIGHT_FLOOD_LIQUID_SOURCE = FLUIDS.register("blight_flood_liquid", () -> new ForgeFlowingFluid.Source(blightFloodWater()));
    public static final RegistryObject<FlowingFluid> BLIGHT_FLOOD_LIQUID_FLOWING = FLUIDS.register("blight_flood_liquid_flowing", () -> new ForgeFlowingFluid.Flowing(blightFloodWater()));

    public static final RegistryObject<FluidType> GREEN_FLOOD_LIQUID_TYPE = FLUID_TYPES.register("green_flood_liquid", () -> new GreenFloodLiquid(FluidType.Properties.create()
            .lightLevel(5)
            .density(1024)
            .viscosity(1024)
            .pathType(BlockPathTypes.WATER)
            .adjacentPathType(BlockPathTypes.DANGER_OTHER)
            .sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_12540_)
            .sound(SoundActions.BUCKET_FILL, SoundEvents.f_12540_)));
    public static final RegistryObject<FlowingFluid> GREEN_FLOOD_LIQUID_SOURCE = FLUIDS.register("green_flood_liquid", () -> new ForgeFlowingFluid.Source(greenFloodWater()));
    public static final RegistryObject<FlowingFluid> GREEN_FLOOD_LIQUID_FLOWING = FLUIDS.register("green_flood_liquid_flowing", () -> new ForgeFlowingFluid.Flowing(greenFloodWater()));

    /**
     * Returns a new Properties object on each call, so the source and the flowing fluid get
     * separate instances that name the same type, fluid, bucket and block objects.
     */
    private static ForgeFlowingFluid.Properties blightFloodWater() {
        return new ForgeFlowingFluid.Properties(BLIGHT_FLOOD_LIQUID_TYPE, BLIGHT_FLOOD_LIQUID_SOURCE, BLIGHT_FLOOD_LIQUID_FLOWING)
                .bucket(ItemRegistry.BLIGHT_FLOOD_LIQUID_BUCKET)
                .block(BlockRegistry.BLIGHT_FLOOD_LIQUID_BLOCK);
    }

    private static ForgeFlowingFluid.Properties greenFloodWater() {
        return new ForgeFlowingFluid.Properties(GREEN_FLOOD_LIQUID_TYPE, GREEN_FLOOD_LIQUID_SOURCE, GREEN_FLOOD_LIQUID_FLOWING)
                .bucket(ItemRegistry.GREEN_FLOOD_LIQUID_BUCKET)
                .block(BlockRegistry.GREEN_FLOOD_LIQUID_BLOCK);
    }

    /**
     * Both registers must be attached. Without FLUID_TYPES, the type object that both fluids name
     * would never be filled.
     */
    public static void register(IEventBus eventBus) {
        FLUID_TYPES.register(eventBus);
        FLUIDS.register(eventBus);
    }
}
