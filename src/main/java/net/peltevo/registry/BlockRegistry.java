/*
 * Declares every block in the "dotf" namespace and, for most of them, a matching block item under
 * the same name. Each public field is filled by a static helper that queues a Supplier on a
 * DeferredRegister, so no block object is built while this class loads. The suppliers run only
 * after register(IEventBus) has attached BLOCKS to the mod bus and Forge fires its block registry
 * event. registerBlock and registerSORBlock also queue a BlockItem in ItemRegistry.ITEMS whose
 * supplier looks the block up through its RegistryObject. The two liquid blocks skip that step and
 * get no item.
 */
package net.peltevo.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.blocks.BiomassFloodRockBlock;
import net.peltevo.blocks.BlightAmethystBlock;
import net.peltevo.blocks.BlightCactusBlock;
import net.peltevo.blocks.BlightFloodBloom;
import net.peltevo.blocks.BlightFloodCatalyst;
import net.peltevo.blocks.BlightFloodCocoons;
import net.peltevo.blocks.BlightFloodHiveBlockClosed;
import net.peltevo.blocks.BlightFloodHiveBlockOpen;
import net.peltevo.blocks.BlightFloodPeduncle;
import net.peltevo.blocks.BlightFloodVein;
import net.peltevo.blocks.BloodSplash1;
import net.peltevo.blocks.BloodSplash2;
import net.peltevo.blocks.BloodSplash3;
import net.peltevo.blocks.BloodSplash4;
import net.peltevo.blocks.CoremindCoreBlock;
import net.peltevo.blocks.CoremindShellBlock;
import net.peltevo.blocks.CovenantPortableShieldBlueBlock;
import net.peltevo.blocks.CovenantPortableShieldRedBlock;
import net.peltevo.blocks.CovenantPortableShieldYellowBlock;
import net.peltevo.blocks.FloodBigEggBlock;
import net.peltevo.blocks.FloodBiomassInfectedBlock;
import net.peltevo.blocks.FloodBiomassShortGrass;
import net.peltevo.blocks.FloodBloodSplash1;
import net.peltevo.blocks.FloodBloodSplash2;
import net.peltevo.blocks.FloodBloodSplash3;
import net.peltevo.blocks.FloodBloodSplash4;
import net.peltevo.blocks.FloodBloom;
import net.peltevo.blocks.ForgottenPlantBlock;
import net.peltevo.blocks.GreenFloodBigEggBlock;
import net.peltevo.blocks.GreenFloodCatalyst;
import net.peltevo.blocks.GreenFloodCocoons;
import net.peltevo.blocks.GreenFloodHiveBlockClosed;
import net.peltevo.blocks.GreenFloodHiveBlockOpen;
import net.peltevo.blocks.GreenFloodLogBlock;
import net.peltevo.blocks.GreenFloodMossyBlock;
import net.peltevo.blocks.GreenFloodPeduncle;
import net.peltevo.blocks.GreenFloodVein;
import net.peltevo.blocks.GreenFloodVinesBlock;
import net.peltevo.blocks.GreenFloodVinesPlantBlock;
import net.peltevo.blocks.GreenHangingFloodMoss;
import net.peltevo.blocks.GreenInfectedFloodLogBlock;
import net.peltevo.blocks.GunWorkbench;
import net.peltevo.blocks.HealthPackBlock;
import net.peltevo.blocks.InfectedPureBiomassFloodRock;
import net.peltevo.blocks.LandmineBlock;
import net.peltevo.blocks.LuminousFlowerBlock;
import net.peltevo.blocks.LuminousPlantBlock;
import net.peltevo.blocks.MossyBlightFloodBlock;
import net.peltevo.blocks.PointedPureFloodDripstone;
import net.peltevo.blocks.PureBiomassFloodRock;
import net.peltevo.blocks.ReekingFlowerBlock;
import net.peltevo.blocks.RemnantFossilPawBlock;
import net.peltevo.blocks.RemnantFossilShellBlock;
import net.peltevo.blocks.RemnantFossilTyrantBlock;
import net.peltevo.blocks.SORBlockFour;
import net.peltevo.blocks.SORBlockOne;
import net.peltevo.blocks.SORBlockThree;
import net.peltevo.blocks.SORBlockTwo;
import net.peltevo.blocks.SmallFloodBiomassTentacles;
import net.peltevo.blocks.SmallGreenFloodBush;
import net.peltevo.blocks.ToxicPuddleBlock;

/**
 * Static fields initialise in the order they are written, so every RegistryObject below is created
 * while the class loads, each from the helpers at the end of the file. A RegistryObject's get()
 * works only after the registry event has filled it, so code must not call get() on these fields
 * during class loading.
 */
public class BlockRegistry {
    public static final List<Block> BLIGHTLANDS_BLOCKS = new ArrayList<>();

    /**
     * Must stay above every field that calls registerBlock, registerSORBlock or BLOCKS.register.
     * Static initialisers run top to bottom, and a field placed earlier would see BLOCKS as null
     * and fail while the class loads. The namespace string becomes the first part of every block
     * id and every item id queued here, for example dotf:tungsten_block.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "dotf");

    //tungsten blocks and ore
    public static final RegistryObject<Block> TUNGSTEN_BLOCK = registerBlock("tungsten_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60918_(SoundType.f_56743_)));
    /**
     * The door and the trapdoor below build their properties from scratch with the same chain, and
     * both pass the same BlockSetType. Only the single float argument differs, 5.5F here and 5.0F
     * on the trapdoor. Because the supplier is a lambda, the whole chain runs when Forge fills the
     * registry, not when this field is set.
     */
    public static final RegistryObject<Block> TUNGSTEN_DOOR = registerBlock("tungsten_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60978_(5.5F).m_60955_().m_278166_(PushReaction.DESTROY),
                    BlockSetType.f_271479_));
    public static final RegistryObject<Block> TUNGSTEN_TRAPDOOR = registerBlock("tungsten_trapdoor",
            () -> new TrapDoorBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60978_(5.0F).m_60955_().m_278166_(PushReaction.DESTROY),
                    BlockSetType.f_271479_));
    /**
     * DropExperienceBlock takes an IntProvider as its second argument and uses it to give out
     * experience when the block is mined. The properties start as a copy of a vanilla block's
     * properties and are then changed by the calls that follow, so only the listed values differ
     * from that block.
     */
    public static final RegistryObject<Block> TUNGSTEN_ORE = registerBlock("tungsten_ore",
            () -> new DropExperienceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60978_(4.0F).m_60999_(), UniformInt.m_146622_(3, 6)));
    /**
     * The deepslate variant copies a different vanilla block than the plain ore above. It passes
     * 5.0F instead of 4.0F and 3, 7 instead of 3, 6, so the two ores are set up separately even
     * though they use the same block class.
     */
    public static final RegistryObject<Block> DEEPSLATE_TUNGSTEN_ORE = registerBlock("deepslate_tungsten_ore",
            () -> new DropExperienceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152550_).m_60978_(5.0F).m_60999_(), UniformInt.m_146622_(3, 7)));
    /**
     * Copies a vanilla block's properties with no changes. Because it goes through registerBlock,
     * it still gets an item named raw_tungsten_block.
     */
    public static final RegistryObject<Block> RAW_TUNGSTEN_BLOCK = registerBlock("raw_tungsten_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    //sulfur blocks and ore
    public static final RegistryObject<Block> SULFUR_BLOCK = registerBlock("sulfur_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60918_(SoundType.f_56743_)));
    /**
     * Set up the same way as TUNGSTEN_ORE, with the same copied vanilla block and float. Only the
     * IntProvider bounds differ: 2, 5 here against 3, 6 for tungsten.
     */
    public static final RegistryObject<Block> SULFUR_ORE = registerBlock("sulfur_ore",
            () -> new DropExperienceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60978_(4.0F).m_60999_(), UniformInt.m_146622_(2, 5)));
    public static final RegistryObject<Block> DEEPSLATE_SULFUR_ORE = registerBlock("deepslate_sulfur_ore",
            () -> new DropExperienceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152550_).m_60978_(5.0F).m_60999_(), UniformInt.m_146622_(2, 6)));

    //////////////////////FLOOD STUFF////////////////////////////////////
    public static final RegistryObject<Block> FLOOD_BLOOM = registerBlock("flood_bloom", () -> new FloodBloom(
            BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    /**
     * Each splash block gets the same properties chain with two zero arguments as FLOOD_BLOOM
     * above. Each lambda builds its own Properties object when it runs, so changing one entry
     * never changes another.
     */
    public static final RegistryObject<Block> BLOOD_SPLASH1 = registerBlock("blood_splash1", () -> new BloodSplash1(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> BLOOD_SPLASH2 = registerBlock("blood_splash2", () -> new BloodSplash2(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> BLOOD_SPLASH3 = registerBlock("blood_splash3", () -> new BloodSplash3(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> BLOOD_SPLASH4 = registerBlock("blood_splash4", () -> new BloodSplash4(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> FLOOD_BLOOD_SPLASH1 = registerBlock("flood_blood_splash1", () -> new FloodBloodSplash1(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> FLOOD_BLOOD_SPLASH2 = registerBlock("flood_blood_splash2", () -> new FloodBloodSplash2(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> FLOOD_BLOOD_SPLASH3 = registerBlock("flood_blood_splash3", () -> new FloodBloodSplash3(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> FLOOD_BLOOD_SPLASH4 = registerBlock("flood_blood_splash4", () -> new FloodBloodSplash4(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> TOXIC_PUDDLE = registerBlock("toxic_puddle", () -> new ToxicPuddleBlock(
        BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));

    //inventions
    public static final RegistryObject<Block> HEALTH_PACK_BLOCK = registerBlock("health_pack",
        () -> new HealthPackBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0.8F, 2.0F)));
    /**
     * A method reference can serve as a Supplier only if it resolves to a no-argument constructor.
     * GunWorkbench, like the other ::new entries in this file, therefore sets up its own
     * properties inside its constructor, not here.
     */
    public static final RegistryObject<Block> GUN_WORKBENCH = registerBlock("gun_workbench",
        GunWorkbench::new);
    //SOR BLOCKS
    public static final RegistryObject<Block> SOR_BLOCK_ONE = registerSORBlock("sor_block_one",
        SORBlockOne::new, RarityTypeRegistry.LIME);
    /**
     * Goes through registerSORBlock instead of registerBlock, so the block itself is registered
     * the same way. Only its item differs, carrying the Rarity value from RarityTypeRegistry.
     */
    public static final RegistryObject<Block> SOR_BLOCK_TWO = registerSORBlock("sor_block_two",
        SORBlockTwo::new, RarityTypeRegistry.BRASS_KNUCKLE);
    public static final RegistryObject<Block> SOR_BLOCK_THREE = registerSORBlock("sor_block_three",
        SORBlockThree::new, RarityTypeRegistry.ORANGE);
    public static final RegistryObject<Block> SOR_BLOCK_FOUR = registerSORBlock("sor_block_four",
        SORBlockFour::new, RarityTypeRegistry.RED);
    /**
     * The block class creates its own properties in its no-argument constructor, so this line only
     * picks the registry name.
     */
    public static final RegistryObject<Block> BLIGHT_AMETHYST = registerBlock("blight_amethyst",
        BlightAmethystBlock::new);
    public static final RegistryObject<Block> BLIGHT_CACTUS = registerBlock("blight_cactus",
        BlightCactusBlock::new);

    /**
     * Uses the same two-float properties chain as HEALTH_PACK_BLOCK, with the values 0.8F and
     * 2.0F.
     */
    public static final RegistryObject<Block> LANDMINE = registerBlock("landmine", () -> new LandmineBlock(
        BlockBehaviour.Properties.m_284310_().m_60913_(0.8F, 2.0F)));
    /**
     * The two egg blocks use identical properties and differ only in the block class they
     * construct.
     */
    public static final RegistryObject<Block> FLOOD_BIG_EGG = registerBlock("flood_big_egg", () -> new FloodBigEggBlock(
            BlockBehaviour.Properties.m_284310_().m_60913_(1.6F, 2.2F)));
    public static final RegistryObject<Block> GREEN_FLOOD_BIG_EGG = registerBlock("green_flood_big_egg", () -> new GreenFloodBigEggBlock(
            BlockBehaviour.Properties.m_284310_().m_60913_(1.6F, 2.2F)));

    //Flood rocks (stones)
    public static final RegistryObject<Block> PURE_BIOMASS_FLOOD_ROCK = registerBlock("pure_biomass_flood_rock",
            PureBiomassFloodRock::new);
    /**
     * These rock, fossil and coremind entries all use no-argument constructors, so each one's
     * material settings live in its own class.
     */
    public static final RegistryObject<Block> BIOMASS_FLOOD_ROCK_BLOCK = registerBlock("biomass_flood_rock_block",
            BiomassFloodRockBlock::new);
    public static final RegistryObject<Block> FLOOD_BIOMASS_INFECTED_BLOCK = registerBlock("flood_biomass_infected_block",
            FloodBiomassInfectedBlock::new);
    public static final RegistryObject<Block> INFECTED_PURE_BIOMASS_FLOOD_ROCK = registerBlock("infected_pure_biomass_flood_rock",
            InfectedPureBiomassFloodRock::new);
    public static final RegistryObject<Block> REMNANT_FOSSIL_PAW = registerBlock("remnant_fossil_paw",
            RemnantFossilPawBlock::new);
    public static final RegistryObject<Block> REMNANT_FOSSIL_SHELL = registerBlock("remnant_fossil_shell",
            RemnantFossilShellBlock::new);
    public static final RegistryObject<Block> REMNANT_FOSSIL_TYRANT = registerBlock("remnant_fossil_tyrant",
            RemnantFossilTyrantBlock::new);
    /**
     * The registry id coremind_shell is shorter than the field name. The id is what worlds and
     * item lookups use; the field name is only used in Java code.
     */
    public static final RegistryObject<Block> COREMIND_SHELL_BLOCK = registerBlock("coremind_shell",
            CoremindShellBlock::new);
    public static final RegistryObject<Block> COREMIND_CORE_BLOCK = registerBlock("coremind_core",
            CoremindCoreBlock::new);

    public static final RegistryObject<Block> BLIGHT_FLOOD_BLOOM = registerBlock("blight_flood_bloom", () -> new BlightFloodBloom(
            BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> BLIGHT_FLOOD_PEDUNCLE = registerBlock("blight_flood_peduncle", () -> new BlightFloodPeduncle(
            BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    /**
     * The registry id here is flood_cocoons, with no blight prefix, while the green variant below
     * is green_flood_cocoons. Any lookup by id must use these strings, not the field names.
     */
    public static final RegistryObject<Block> BLIGHT_FLOOD_COCOONS = registerBlock("flood_cocoons", () -> new BlightFloodCocoons(
            BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> GREEN_FLOOD_COCOONS = registerBlock("green_flood_cocoons", () -> new GreenFloodCocoons(
            BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> MOSSY_BLIGHT_FLOOD_BLOCK = registerBlock("mossy_blight_flood_block",
        MossyBlightFloodBlock::new);
    public static final RegistryObject<Block> GREEN_FLOOD_MOSSY_BLOCK = registerBlock("green_flood_mossy_block",
            GreenFloodMossyBlock::new);
    /**
     * All four hive blocks, open and closed, blight and green, pass the same 6.0F and 4.0F
     * arguments. Changing one pair does not change the others.
     */
    public static final RegistryObject<Block> BLIGHT_FLOOD_HIVE_BLOCK_CLOSED = registerBlock("blight_flood_hive_block_closed",
            () ->new BlightFloodHiveBlockClosed(BlockBehaviour.Properties.m_284310_().m_60913_(6.0F, 4.0F)));
    public static final RegistryObject<Block> BLIGHT_FLOOD_HIVE_BLOCK_OPEN = registerBlock("blight_flood_hive_block_open",
            () ->new BlightFloodHiveBlockOpen(BlockBehaviour.Properties.m_284310_().m_60913_(6.0F, 4.0F)));
    public static final RegistryObject<Block> GREEN_FLOOD_HIVE_BLOCK_CLOSED = registerBlock("green_flood_hive_block_closed",
            () ->new GreenFloodHiveBlockClosed(BlockBehaviour.Properties.m_284310_().m_60913_(6.0F, 4.0F)));
    public static final RegistryObject<Block> GREEN_FLOOD_HIVE_BLOCK_OPEN = registerBlock("green_flood_hive_block_open",
            () ->new GreenFloodHiveBlockOpen(BlockBehaviour.Properties.m_284310_().m_60913_(6.0F, 4.0F)));
    public static final RegistryObject<Block> POINTED_PURE_FLOOD_DRIPSTONE = registerBlock("pointed_pure_flood_dripstone",
            PointedPureFloodDripstone::new);
    /**
     * The vein, moss, peduncle and small plant entries through FORGOTTEN_PLANT all use the same
     * zero-argument properties chain as the splash blocks.
     */
    public static final RegistryObject<Block> BLIGHT_FLOOD_VEIN = registerBlock("blight_flood_vein",
            () -> new BlightFloodVein(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> GREEN_HANGING_FLOOD_MOSS = registerBlock("green_hanging_flood_moss",
            () -> new GreenHangingFloodMoss(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> GREEN_FLOOD_VEIN = registerBlock("green_flood_vein",
            () -> new GreenFloodVein(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> GREEN_FLOOD_PEDUNCLE = registerBlock("green_flood_peduncle",
            () -> new GreenFloodPeduncle(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    /**
     * The block and its item are both stored under the id luminous_green_floodwer. Placed blocks
     * are saved in worlds by their registry id, so changing this string changes which id existing
     * saves point to.
     */
    public static final RegistryObject<Block> LUMINOUS_FLOWER_BLOCK = registerBlock("luminous_green_floodwer",
            () -> new LuminousFlowerBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));

    public static final RegistryObject<Block> LUMINOUS_PLANT_BLOCK = registerBlock("luminous_green_plant",
            () -> new LuminousPlantBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> SMALL_FLOOD_BIOMASS_TENTACLES = registerBlock("small_flood_biomass_tentacles",
            () -> new SmallFloodBiomassTentacles(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> SMALL_GREEN_FLOOD_BUSH = registerBlock("small_green_flood_bush",
            () -> new SmallGreenFloodBush(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> FLOOD_BIOMASS_SHORT_GRASS = registerBlock("flood_biomass_short_grass",
            () -> new FloodBiomassShortGrass(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> REEKING_FLOWER = registerBlock("reeking_flower",
            () -> new ReekingFlowerBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    public static final RegistryObject<Block> FORGOTTEN_PLANT = registerBlock("forgotten_plant",
            () -> new ForgottenPlantBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0f, 0f)));
    //flood catalysts
    public static final RegistryObject<Block> BLIGHT_FLOOD_CATALYST = registerBlock("blight_flood_catalyst",
            BlightFloodCatalyst::new);
    /**
     * Registered the same way as BLIGHT_FLOOD_CATALYST above. Each catalyst class supplies its own
     * properties.
     */
    public static final RegistryObject<Block> GREEN_FLOOD_CATALYST = registerBlock("green_flood_catalyst",
            GreenFloodCatalyst::new);
    //shields
    public static final RegistryObject<Block> COVENANT_PORTABLE_SHIELD_BLUE_BLOCK = registerBlock("covenant_portable_shield_blue",
            CovenantPortableShieldBlueBlock::new);
    /**
     * The three shield colours are separate block classes registered under separate ids, each with
     * its own item through registerBlock.
     */
    public static final RegistryObject<Block> COVENANT_PORTABLE_SHIELD_RED_BLOCK = registerBlock("covenant_portable_shield_red",
            CovenantPortableShieldRedBlock::new);
    public static final RegistryObject<Block> COVENANT_PORTABLE_SHIELD_YELLOW_BLOCK = registerBlock("covenant_portable_shield_yellow",
            CovenantPortableShieldYellowBlock::new);

    //wood-like blocks
    public static final RegistryObject<Block> GREEN_FLOOD_LOG_BLOCK = registerBlock("green_flood_log",
            GreenFloodLogBlock::new);
    /**
     * Built with a no-argument constructor, like GREEN_FLOOD_LOG_BLOCK above.
     */
    public static final RegistryObject<Block> GREEN_INFECTED_FLOOD_LOG_BLOCK = registerBlock("green_infected_flood_log",
            GreenInfectedFloodLogBlock::new);
    /**
     * The vines block and the vines plant block below use identical property chains: the same map
     * colour, sound type and PushReaction.DESTROY. The two chains are written out twice, so a
     * change to one must be copied to the other to keep them matching.
     */
    public static final RegistryObject<Block> GREEN_FLOOD_VINES_BLOCK = registerBlock("green_flood_vines",
        () -> new GreenFloodVinesBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60977_().m_60910_().m_60966_().m_60918_(SoundType.f_154664_).m_278166_(PushReaction.DESTROY)));
    public static final RegistryObject<Block> GREEN_FLOOD_VINES_PLANT_BLOCK = registerBlock("green_flood_vines_plant",
            () -> new GreenFloodVinesPlantBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60977_().m_60910_().m_60966_().m_60918_(SoundType.f_154664_).m_278166_(PushReaction.DESTROY)));
    //fluid blocks
    public static final RegistryObject<LiquidBlock>  BLIGHT_FLOOD_LIQUID_BLOCK = BLOCKS.register("blight_flood_liquid_block",
                () -> new LiquidBlock(FluidRegistry.BLIGHT_FLOOD_LIQUID_SOURCE.get(),BlockBehaviour.Properties.m_60926_
                    (Blocks.f_49990_).m_60910_().m_60955_().m_60978_(100.0F).m_222994_()));
    /**
     * Both liquid blocks call BLOCKS.register directly instead of registerBlock, so no BlockItem
     * is queued for them. The fluid source is fetched with get() inside the supplier, so it is
     * only read when Forge runs this supplier, not while this class loads.
     */
    public static final RegistryObject<LiquidBlock> GREEN_FLOOD_LIQUID_BLOCK = BLOCKS.register("green_flood_liquid_block",
                () -> new LiquidBlock(FluidRegistry.GREEN_FLOOD_LIQUID_SOURCE.get(),BlockBehaviour.Properties.m_60926_
                    (Blocks.f_49990_).m_60910_().m_60955_().m_60978_(100.0F).m_222994_()));

    /**
     * The target field's type fixes T. Every field in this file that calls registerBlock is
     * declared RegistryObject<Block>, so T is Block there, even when the lambda builds a subclass
     * such as DoorBlock.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        // BLOCKS.register only stores the name and the supplier and returns a RegistryObject that
        // is still empty. The block is built later, when the registry event runs. Registering the
        // same name twice in one DeferredRegister is rejected at this call.
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // The item's RegistryObject returned here is thrown away. The item can still be found in
        // ItemRegistry.ITEMS under the same name string as the block.
        registerBlockItem(name, toReturn);
        // Returns the block's RegistryObject, not the item's, so the public fields always hold
        // blocks.
        return toReturn;
    }

    /**
     * Wraps the block in a plain BlockItem with default Item.Properties. The block must already be
     * registered when this supplier runs. Forge fills the block registry before the item registry,
     * so block.get() returns the finished block by then.
     */
    private static <T extends Block> RegistryObject<Item> registerBlockItem(String name, RegistryObject<T> block) {
        // The item is queued in ItemRegistry.ITEMS, which is a separate register. It is only
        // filled if that register is also attached to the event bus.
        return ItemRegistry.ITEMS.register(name,
                () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Same two steps as registerBlock. The only difference is the extra Rarity argument, which
     * goes to the item and has no effect on the block.
     */
    private static <T extends Block> RegistryObject<T> registerSORBlock(String name, Supplier<T> block, Rarity rarity) {
        // Blocks from this helper land in the same BLOCKS register, so their names share one id
        // space with every other block here.
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // Passes the block's RegistryObject on, not the block itself, because the block does not
        // exist yet at this point.
        registerSORBlockItem(name, toReturn, rarity);
        // The caller gets back the block's RegistryObject, the same as with registerBlock.
        return toReturn;
    }

    /**
     * Matches registerBlockItem except that the given Rarity is applied to the Item.Properties
     * before the BlockItem is built.
     */
    private static <T extends Block> RegistryObject<Item> registerSORBlockItem(String name, RegistryObject<T> block, Rarity rarity) {
        // The rarity value is captured by the lambda and used only when the item registry runs
        // this supplier.
        return ItemRegistry.ITEMS.register(name,
                () -> new BlockItem(block.get(), new Item.Properties().m_41497_(rarity)));
    }


    /**
     * Must be called once during mod setup with the mod event bus. Until then none of the
     * suppliers above run, and every RegistryObject in this class stays empty.
     */
    public static void register(IEventBus eventBus) {
        // Attaches only BLOCKS. The items queued by the helpers are in ItemRegistry.ITEMS, and
        // this call does not register them.
        BLOCKS.register(eventBus);
    }
}
