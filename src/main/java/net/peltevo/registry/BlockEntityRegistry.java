/*
 * Declares block entity types for the dotf namespace, each pairing a block entity constructor with
 * one block from BlockRegistry. The types are held as lazy suppliers in BLOCK_ENTITIES and built
 * only after register attaches that deferred register to a mod event bus. Each supplier calls
 * get() on a BlockRegistry entry, so those blocks must already be registered when the supplier
 * runs. The block registry event firing before the block entity type event provides that order.
 * Other code reaches each type through its RegistryObject field.
 */
package net.peltevo.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.blocks.blockentity.BlightFloodCatalystEntity;
import net.peltevo.blocks.blockentity.BlightFloodCocoonsEntity;
import net.peltevo.blocks.blockentity.BlightFloodHiveBlockClosedEntity;
import net.peltevo.blocks.blockentity.BlightFloodHiveBlockOpenEntity;
import net.peltevo.blocks.blockentity.BlightFloodPeduncleEntity;
import net.peltevo.blocks.blockentity.BloodSplashEntity1;
import net.peltevo.blocks.blockentity.BloodSplashEntity2;
import net.peltevo.blocks.blockentity.BloodSplashEntity3;
import net.peltevo.blocks.blockentity.BloodSplashEntity4;
import net.peltevo.blocks.blockentity.CovenantPortableShieldBlueEntity;
import net.peltevo.blocks.blockentity.CovenantPortableShieldRedEntity;
import net.peltevo.blocks.blockentity.CovenantPortableShieldYellowEntity;
import net.peltevo.blocks.blockentity.FloodBigEggBlockEntity;
import net.peltevo.blocks.blockentity.FloodBloodSplashEntity1;
import net.peltevo.blocks.blockentity.FloodBloodSplashEntity2;
import net.peltevo.blocks.blockentity.FloodBloodSplashEntity3;
import net.peltevo.blocks.blockentity.FloodBloodSplashEntity4;
import net.peltevo.blocks.blockentity.GreenFloodBigEggBlockEntity;
import net.peltevo.blocks.blockentity.GreenFloodCatalystEntity;
import net.peltevo.blocks.blockentity.GreenFloodCocoonsEntity;
import net.peltevo.blocks.blockentity.GreenFloodHiveBlockClosedEntity;
import net.peltevo.blocks.blockentity.GreenFloodHiveBlockOpenEntity;
import net.peltevo.blocks.blockentity.GreenFloodPeduncleEntity;
import net.peltevo.blocks.blockentity.GunWorkbenchEntity;
import net.peltevo.blocks.blockentity.LandmineBlockEntity;
import net.peltevo.blocks.blockentity.LuminousFlowerBlockEntity;
import net.peltevo.blocks.blockentity.LuminousPlantBlockEntity;
import net.peltevo.blocks.blockentity.ToxicPuddleEntity;

public class BlockEntityRegistry {
    /**
     * Entries get ids of the form dotf:path, e.g. the first becomes dotf:blood_splash1.
     * Registering two entries with the same path is rejected by the deferred register, so every
     * path below must stay unique.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dotf");

    /**
     * Each supplier passes the entity's constructor and its one block to the builder, then
     * finishes with a null argument. Every field below repeats this shape, so a new entry needs
     * only an entity class, a BlockRegistry field and an unused path.
     */
    public static final RegistryObject<BlockEntityType<BloodSplashEntity1>> BLOOD_SPLASH1 =
            BLOCK_ENTITIES.register("blood_splash1", () -> BlockEntityType.Builder.m_155273_(BloodSplashEntity1::new,
                    (Block) BlockRegistry.BLOOD_SPLASH1.get()).m_58966_(null));

    /**
     * The numbered splash variants each get their own type, and the path and BlockRegistry field
     * keep the same number, e.g. 2 pairs the path blood_splash2 with BlockRegistry.BLOOD_SPLASH2.
     */
    public static final RegistryObject<BlockEntityType<BloodSplashEntity2>> BLOOD_SPLASH2 =
            BLOCK_ENTITIES.register("blood_splash2", () -> BlockEntityType.Builder.m_155273_(BloodSplashEntity2::new,
                    (Block) BlockRegistry.BLOOD_SPLASH2.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BloodSplashEntity3>> BLOOD_SPLASH3 =
            BLOCK_ENTITIES.register("blood_splash3", () -> BlockEntityType.Builder.m_155273_(BloodSplashEntity3::new,
                    (Block) BlockRegistry.BLOOD_SPLASH3.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BloodSplashEntity4>> BLOOD_SPLASH4 =
            BLOCK_ENTITIES.register("blood_splash4", () -> BlockEntityType.Builder.m_155273_(BloodSplashEntity4::new,
                    (Block) BlockRegistry.BLOOD_SPLASH4.get()).m_58966_(null));

    /**
     * The flood splash set mirrors the four blood splash entries, with a flood_ prefix on both the
     * path and the block field.
     */
    public static final RegistryObject<BlockEntityType<FloodBloodSplashEntity1>> FLOOD_BLOOD_SPLASH1 =
            BLOCK_ENTITIES.register("flood_blood_splash1", () -> BlockEntityType.Builder.m_155273_(FloodBloodSplashEntity1::new,
                    (Block) BlockRegistry.FLOOD_BLOOD_SPLASH1.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<FloodBloodSplashEntity2>> FLOOD_BLOOD_SPLASH2 =
            BLOCK_ENTITIES.register("flood_blood_splash2", () -> BlockEntityType.Builder.m_155273_(FloodBloodSplashEntity2::new,
                    (Block) BlockRegistry.FLOOD_BLOOD_SPLASH2.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<FloodBloodSplashEntity3>> FLOOD_BLOOD_SPLASH3 =
            BLOCK_ENTITIES.register("flood_blood_splash3", () -> BlockEntityType.Builder.m_155273_(FloodBloodSplashEntity3::new,
                    (Block) BlockRegistry.FLOOD_BLOOD_SPLASH3.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<FloodBloodSplashEntity4>> FLOOD_BLOOD_SPLASH4 =
            BLOCK_ENTITIES.register("flood_blood_splash4", () -> BlockEntityType.Builder.m_155273_(FloodBloodSplashEntity4::new,
                    (Block) BlockRegistry.FLOOD_BLOOD_SPLASH4.get()).m_58966_(null));

    /**
     * Ties ToxicPuddleEntity to the block of the same name; get() on this field returns the built
     * type only once registration has run.
     */
    public static final RegistryObject<BlockEntityType<ToxicPuddleEntity>> TOXIC_PUDDLE =
            BLOCK_ENTITIES.register("toxic_puddle", () -> BlockEntityType.Builder.m_155273_(ToxicPuddleEntity::new,
                    (Block) BlockRegistry.TOXIC_PUDDLE.get()).m_58966_(null));

    /**
     * Saved block entities record their type by this path, so renaming a path such as
     * gun_workbench stops existing blocks in saved worlds from finding their type.
     */
    public static final RegistryObject<BlockEntityType<GunWorkbenchEntity>> GUN_WORKBENCH =
            BLOCK_ENTITIES.register("gun_workbench", () -> BlockEntityType.Builder.m_155273_(GunWorkbenchEntity::new,
                    (Block) BlockRegistry.GUN_WORKBENCH.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<LandmineBlockEntity>> LANDMINE =
            BLOCK_ENTITIES.register("landmine", () -> BlockEntityType.Builder.m_155273_(LandmineBlockEntity::new,
                    (Block) BlockRegistry.LANDMINE.get()).m_58966_(null));

    /**
     * The two big egg variants are separate blocks, and each type here names exactly one block, so
     * each variant needs its own type.
     */
    public static final RegistryObject<BlockEntityType<FloodBigEggBlockEntity>> FLOOD_BIG_EGG =
            BLOCK_ENTITIES.register("flood_big_egg", () -> BlockEntityType.Builder.m_155273_(FloodBigEggBlockEntity::new,
                    (Block) BlockRegistry.FLOOD_BIG_EGG.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreenFloodBigEggBlockEntity>> GREEN_FLOOD_BIG_EGG =
            BLOCK_ENTITIES.register("green_flood_big_egg", () -> BlockEntityType.Builder.m_155273_(GreenFloodBigEggBlockEntity::new,
                    (Block) BlockRegistry.GREEN_FLOOD_BIG_EGG.get()).m_58966_(null));

    /**
     * Peduncle, cocoon, hive and catalyst entries come in blight and green pairs, and each member
     * of a pair has its own entity class, block and type.
     */
    public static final RegistryObject<BlockEntityType<BlightFloodPeduncleEntity>> BLIGHT_FLOOD_PEDUNCLE =
            BLOCK_ENTITIES.register("blight_flood_peduncle", () -> BlockEntityType.Builder.m_155273_(BlightFloodPeduncleEntity::new,
                    (Block) BlockRegistry.BLIGHT_FLOOD_PEDUNCLE.get()).m_58966_(null));

    /**
     * This path lacks the blight_ prefix that its field and block carry, so the saved id is
     * dotf:flood_cocoons. Changing the path changes that id.
     */
    public static final RegistryObject<BlockEntityType<BlightFloodCocoonsEntity>> BLIGHT_FLOOD_COCOONS =
            BLOCK_ENTITIES.register("flood_cocoons", () -> BlockEntityType.Builder.m_155273_(BlightFloodCocoonsEntity::new,
                    (Block) BlockRegistry.BLIGHT_FLOOD_COCOONS.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreenFloodCocoonsEntity>> GREEN_FLOOD_COCOONS =
            BLOCK_ENTITIES.register("green_flood_cocoons", () -> BlockEntityType.Builder.m_155273_(GreenFloodCocoonsEntity::new,
                    (Block) BlockRegistry.GREEN_FLOOD_COCOONS.get()).m_58966_(null));

    /**
     * Closed and open hives are distinct blocks, so each state gets its own type and entity class
     * instead of one type naming both blocks.
     */
    public static final RegistryObject<BlockEntityType<BlightFloodHiveBlockClosedEntity>> BLIGHT_FLOOD_HIVE_BLOCK_CLOSED =
            BLOCK_ENTITIES.register("blight_flood_hive_block_closed", () -> BlockEntityType.Builder.m_155273_(BlightFloodHiveBlockClosedEntity::new,
                    (Block) BlockRegistry.BLIGHT_FLOOD_HIVE_BLOCK_CLOSED.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BlightFloodHiveBlockOpenEntity>> BLIGHT_FLOOD_HIVE_BLOCK_OPEN =
            BLOCK_ENTITIES.register("blight_flood_hive_block_open", () -> BlockEntityType.Builder.m_155273_(BlightFloodHiveBlockOpenEntity::new,
                    (Block) BlockRegistry.BLIGHT_FLOOD_HIVE_BLOCK_OPEN.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreenFloodHiveBlockClosedEntity>> GREEN_FLOOD_HIVE_BLOCK_CLOSED =
            BLOCK_ENTITIES.register("green_flood_hive_block_closed", () -> BlockEntityType.Builder.m_155273_(GreenFloodHiveBlockClosedEntity::new,
                    (Block) BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_CLOSED.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreenFloodHiveBlockOpenEntity>> GREEN_FLOOD_HIVE_BLOCK_OPEN =
            BLOCK_ENTITIES.register("green_flood_hive_block_open", () -> BlockEntityType.Builder.m_155273_(GreenFloodHiveBlockOpenEntity::new,
                    (Block) BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_OPEN.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreenFloodPeduncleEntity>> GREEN_FLOOD_PEDUNCLE =
            BLOCK_ENTITIES.register("green_flood_peduncle", () -> BlockEntityType.Builder.m_155273_(GreenFloodPeduncleEntity::new,
                    (Block) BlockRegistry.GREEN_FLOOD_PEDUNCLE.get()).m_58966_(null));

    /**
     * The path luminous_green_floodwer is the saved id for LUMINOUS_FLOWER_BLOCK and does not
     * follow the field name. Refer to the field rather than rebuilding the path from its name.
     */
    public static final RegistryObject<BlockEntityType<LuminousFlowerBlockEntity>> LUMINOUS_FLOWER_BLOCK =
            BLOCK_ENTITIES.register("luminous_green_floodwer", () -> BlockEntityType.Builder.m_155273_(LuminousFlowerBlockEntity::new,
                    (Block) BlockRegistry.LUMINOUS_FLOWER_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<LuminousPlantBlockEntity>> LUMINOUS_PLANT_BLOCK =
            BLOCK_ENTITIES.register("luminous_green_plant", () -> BlockEntityType.Builder.m_155273_(LuminousPlantBlockEntity::new,
                    (Block) BlockRegistry.LUMINOUS_PLANT_BLOCK.get()).m_58966_(null));

    /**
     * Each shield colour's field ends in _ENTITY while its block field ends in _BLOCK, and the
     * path drops both suffixes, e.g. covenant_portable_shield_blue.
     */
    public static final RegistryObject<BlockEntityType<CovenantPortableShieldBlueEntity>> COVENANT_PORTABLE_SHIELD_BLUE_ENTITY =
            BLOCK_ENTITIES.register("covenant_portable_shield_blue", () -> BlockEntityType.Builder.m_155273_(CovenantPortableShieldBlueEntity::new,
                    (Block) BlockRegistry.COVENANT_PORTABLE_SHIELD_BLUE_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CovenantPortableShieldRedEntity>> COVENANT_PORTABLE_SHIELD_RED_ENTITY =
            BLOCK_ENTITIES.register("covenant_portable_shield_red", () -> BlockEntityType.Builder.m_155273_(CovenantPortableShieldRedEntity::new,
                    (Block) BlockRegistry.COVENANT_PORTABLE_SHIELD_RED_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CovenantPortableShieldYellowEntity>> COVENANT_PORTABLE_SHIELD_YELLOW_ENTITY =
            BLOCK_ENTITIES.register("covenant_portable_shield_yellow", () -> BlockEntityType.Builder.m_155273_(CovenantPortableShieldYellowEntity::new,
                    (Block) BlockRegistry.COVENANT_PORTABLE_SHIELD_YELLOW_BLOCK.get()).m_58966_(null));

    /**
     * The two catalyst types complete the blight and green pairs; like every entry here, their
     * suppliers depend on the matching BlockRegistry field being registered first.
     */
    public static final RegistryObject<BlockEntityType<BlightFloodCatalystEntity>> BLIGHT_FLOOD_CATALYST =
            BLOCK_ENTITIES.register("blight_flood_catalyst", () -> BlockEntityType.Builder.m_155273_(BlightFloodCatalystEntity::new,
                    (Block) BlockRegistry.BLIGHT_FLOOD_CATALYST.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreenFloodCatalystEntity>> GREEN_FLOOD_CATALYST =
            BLOCK_ENTITIES.register("green_flood_catalyst", () -> BlockEntityType.Builder.m_155273_(GreenFloodCatalystEntity::new,
                    (Block) BlockRegistry.GREEN_FLOOD_CATALYST.get()).m_58966_(null));


    /**
     * Call this once with the mod event bus before that bus fires its registry events. If it is
     * skipped, no supplier above ever runs, and get() on any field then throws.
     */
    public static void register(IEventBus eventbus) {

        BLOCK_ENTITIES.register(eventbus);
    }
}
