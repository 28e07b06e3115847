/*
 * Declares the mod's items and queues them for Forge registration under the namespace dotf. Each
 * static field hands a supplier to the shared DeferredRegister ITEMS and keeps the RegistryObject
 * it returns. The suppliers do not run while the class initializes. They run only when Forge fires
 * its item registration, after register(bus) has attached ITEMS to the mod event bus. The
 * Properties helpers at the end build fresh property objects for the banner patterns. The
 * RegistryObject fields reach the built items through get(), which works only after registration.
 */
package net.peltevo.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.dotf.datagen.BannerPatternTagGenerator;
import net.peltevo.item.AdditionDevice;
import net.peltevo.item.AmmoItem;
import net.peltevo.item.BloodbladeItem;
import net.peltevo.item.BomberFragmentItem;
import net.peltevo.item.ConversionWandItem;
import net.peltevo.item.EmptyOverlaySpawnEgg;
import net.peltevo.item.EnergyStaveItem;
import net.peltevo.item.EnergySwordItem;
import net.peltevo.item.FloodedEnderPearlItem;
import net.peltevo.item.FragmentGrenadeItem;
import net.peltevo.item.GnasherToothItem;
import net.peltevo.item.GravityHammerItem;
import net.peltevo.item.IntelligenceScannerItem;
import net.peltevo.item.JuggernautClawItem;
import net.peltevo.item.LinkingScannerItem;
import net.peltevo.item.LinkmindBrainItem;
import net.peltevo.item.MeldedFlesh;
import net.peltevo.item.PlasmaGrenadeItem;
import net.peltevo.item.PodFragmentItem;
import net.peltevo.item.PointDefenseGauntletBlue;
import net.peltevo.item.PointDefenseGauntletRed;
import net.peltevo.item.PointDefenseGauntletYellow;
import net.peltevo.item.PotentRemedyItem;
import net.peltevo.item.RawSulfurItem;
import net.peltevo.item.RawTungstenItem;
import net.peltevo.item.RippingFleshItem;
import net.peltevo.item.RottenBrainItem;
import net.peltevo.item.ShipRemoverStaffItem;
import net.peltevo.item.SickenedHeartItem;
import net.peltevo.item.SpawnEggTypes;
import net.peltevo.item.SubtractionDevice;
import net.peltevo.item.SulfurDustItem;
import net.peltevo.item.TungstenBoltsItem;
import net.peltevo.item.TungstenBushingsItem;
import net.peltevo.item.TungstenGearItem;
import net.peltevo.item.TungstenGunMagazineItem;
import net.peltevo.item.TungstenIngotItem;
import net.peltevo.item.TungstenPlateItem;
import net.peltevo.item.TungstenTriggerItem;
import net.peltevo.item.TungstenTubesItem;
import net.peltevo.item.TyrantClawItem;
import net.peltevo.item.WaveScannerItem;
import net.peltevo.item.WithOverlaySpawnEgg;

/**
 * All members are static, so the class acts through its static initializer. That initializer runs
 * the ITEMS.register calls in the textual order of the fields. Calling register(bus) triggers this
 * initialization first, so every entry is queued before the bus hook is attached.
 */
public class ItemRegistry {
    /**
     * Starts empty. As a public static ArrayList it is one list shared by all code that touches
     * it, and each add is seen by every later reader.
     */
    public static final List<Item> DROP_LOOT_ITEMS = new ArrayList<Item>();

    //ITEM REGISTRY
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dotf");

    // GENERIC MATERIAL LISTING
    public static final RegistryObject<Item> RAW_TUNGSTEN = ITEMS.register("raw_tungsten",
            () -> new RawTungstenItem(new Item.Properties()));
    /**
     * The materials from here to the gun magazine each take a bare new Item.Properties(), so this
     * file sets no rarity and no m_41487_ call on them. Their behaviour comes from their own
     * classes. The id string, not the field name, is the registry key, so this one becomes
     * dotf:tungsten_ingot.
     */
    public static final RegistryObject<Item> TUNGSTEN_INGOT = ITEMS.register("tungsten_ingot",
            () -> new TungstenIngotItem(new Item.Properties()));
    public static final RegistryObject<Item> RAW_SULFUR = ITEMS.register("raw_sulfur",
            () -> new RawSulfurItem(new Item.Properties()));
    public static final RegistryObject<Item> SULFUR_DUST = ITEMS.register("sulfur_dust",
            () -> new SulfurDustItem(new Item.Properties()));
    public static final RegistryObject<Item> TUNGSTEN_BOLTS = ITEMS.register("tungsten_bolts",
            () -> new TungstenBoltsItem(new Item.Properties()));
    public static final RegistryObject<Item> TUNGSTEN_BUSHINGS = ITEMS.register("tungsten_bushings",
            () -> new TungstenBushingsItem(new Item.Properties()));
    public static final RegistryObject<Item> TUNGSTEN_GEAR = ITEMS.register("tungsten_gear",
            () -> new TungstenGearItem(new Item.Properties()));
    public static final RegistryObject<Item> TUNGSTEN_PLATE = ITEMS.register("tungsten_plate",
            () -> new TungstenPlateItem(new Item.Properties()));
    public static final RegistryObject<Item> TUNGSTEN_TRIGGER = ITEMS.register("tungsten_trigger",
            () -> new TungstenTriggerItem(new Item.Properties()));
    public static final RegistryObject<Item> TUNGSTEN_TUBES = ITEMS.register("tungsten_tubes",
            () -> new TungstenTubesItem(new Item.Properties()));
    public static final RegistryObject<Item> TUNGSTEN_GUN_MAGAZINE = ITEMS.register("tungsten_gun_magazine",
            () -> new TungstenGunMagazineItem(new Item.Properties()));

    // LIQUIDS
    public static final RegistryObject<Item> BLIGHT_FLOOD_LIQUID_BUCKET = ITEMS.register("blight_flood_liquid_bucket",
            () -> new BucketItem((Fluid) FluidRegistry.BLIGHT_FLOOD_LIQUID_SOURCE.get(), new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));
    /**
     * As with the blight bucket above, the supplier calls get() on a FluidRegistry holder while
     * the item is being built. That fluid entry must therefore already exist when Forge constructs
     * this bucket, or get() fails. The chain passes the vanilla Items.f_42446_ to m_41495_ and 1
     * to m_41487_, the same m_41487_(1) that the tools and unstackable() apply.
     */
    public static final RegistryObject<Item> GREEN_FLOOD_LIQUID_BUCKET = ITEMS.register("green_flood_liquid_bucket",
            () -> new BucketItem((Fluid) FluidRegistry.GREEN_FLOOD_LIQUID_SOURCE.get(), new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));

    /**
     * These body-part items all use plain default properties and differ only in the class each
     * supplier instantiates.
     */
    public static final RegistryObject<Item> MELDED_FLESH = ITEMS.register("melded_flesh",
            () -> new MeldedFlesh(new Item.Properties()));
    public static final RegistryObject<Item> RIPPING_FLESH = ITEMS.register("ripping_flesh",
            () -> new RippingFleshItem(new Item.Properties()));
    public static final RegistryObject<Item> ROTTEN_BRAIN = ITEMS.register("rotten_brain",
            () -> new RottenBrainItem(new Item.Properties()));
    public static final RegistryObject<Item> SICKENED_HEART = ITEMS.register("sickened_heart",
            () -> new SickenedHeartItem(new Item.Properties()));
    public static final RegistryObject<Item> POD_FRAGMENT = ITEMS.register("pod_fragment",
            () -> new PodFragmentItem(new Item.Properties()));
    public static final RegistryObject<Item> BOMBER_FRAGMENT = ITEMS.register("bomber_fragment",
            () -> new BomberFragmentItem(new Item.Properties()));
    public static final RegistryObject<Item> LINKMIND_BRAIN = ITEMS.register("linkmind_brain",
            () -> new LinkmindBrainItem(new Item.Properties()));
    public static final RegistryObject<Item> TYRANT_CLAW = ITEMS.register("tyrant_claw",
            () -> new TyrantClawItem(new Item.Properties()));
    public static final RegistryObject<Item> GNASHER_TOOTH = ITEMS.register("gnasher_tooth",
            () -> new GnasherToothItem(new Item.Properties()));
    public static final RegistryObject<Item> JUGGERNAUT_CLAW = ITEMS.register("juggernaut_claw",
            () -> new JuggernautClawItem(new Item.Properties()));

    //TOOLS
    public static final RegistryObject<Item> ADDITION_DEVICE = ITEMS.register("addition_device",
            () -> new AdditionDevice(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    /**
     * Unlike the rest of the tools group, the pearl is built from plain default properties. Every
     * other tool chains m_41487_(1) with Rarity.UNCOMMON.
     */
    public static final RegistryObject<Item> FLOODED_ENDER_PEARL = ITEMS.register("flooded_ender_pearl",
            () -> new FloodedEnderPearlItem(new Item.Properties()));
    public static final RegistryObject<Item> SUBTRACTION_DEVICE = ITEMS.register("subtraction_device",
            () -> new SubtractionDevice(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> INTELLIGENCE_SCANNER = ITEMS.register("intelligence_scanner",
            () -> new IntelligenceScannerItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> LINKING_SCANNER = ITEMS.register("linking_scanner",
            () -> new LinkingScannerItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> WAVE_SCANNER = ITEMS.register("wave_scanner",
            () -> new WaveScannerItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SHIP_REMOVER_STAFF = ITEMS.register("ship_remover_staff",
            () -> new ShipRemoverStaffItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CONVERSION_WAND = ITEMS.register("conversion_wand",
            () -> new ConversionWandItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> POTENT_REMEDY = ITEMS.register("potent_remedy",
            () -> new PotentRemedyItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    // SPAWN EGGS
    public static final RegistryObject<Item> POD_INFECTOR_SPAWN_EGG = ITEMS.register("pod_infector_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.POD_INFECTOR, SpawnEggTypes.BIOMASS_FORM));
    /**
     * Spawn eggs receive the EntityRegistry holder itself, not holder.get(), so no entity type is
     * resolved while the egg is constructed. The buckets, by contrast, resolve their fluid at
     * construction. EmptyOverlaySpawnEgg takes only the holder and a SpawnEggTypes value.
     */
    public static final RegistryObject<Item> FLOOD_TADPOLE_SPAWN_EGG = ITEMS.register("flood_tadpole_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.FLOOD_TADPOLE, SpawnEggTypes.BIOMASS_FORM));
    /**
     * WithOverlaySpawnEgg takes an extra int between the holder and the SpawnEggTypes value. The
     * same int recurs on related eggs: 0x236F77 appears here, on DEAD_HUMAN_FORM and on
     * LIVING_HUMAN_BODY. Changing one without the others makes them diverge.
     */
    public static final RegistryObject<Item> HUMAN_FORM_SPAWN_EGG = ITEMS.register("human_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.HUMAN_FORM, 0x236F77, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> DROWNED_FORM_SPAWN_EGG = ITEMS.register("drowned_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DROWNED_FORM, 0x559C10, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> VILLAGER_FORM_SPAWN_EGG = ITEMS.register("villager_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.VILLAGER_FORM, 0x6E2D0A, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> TRADER_FORM_SPAWN_EGG = ITEMS.register("trader_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.TRADER_FORM, 0x148ECA, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> WITCH_FORM_SPAWN_EGG = ITEMS.register("witch_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.WITCH_FORM, 0x370C85, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> PILLAGER_FORM_SPAWN_EGG = ITEMS.register("pillager_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.PILLAGER_FORM, 0x772345, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> VINDICATOR_FORM_SPAWN_EGG = ITEMS.register("vindicator_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.VINDICATOR_FORM, 0x38342F, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> EVOKER_FORM_SPAWN_EGG = ITEMS.register("evoker_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.EVOKER_FORM, 0xCED925, SpawnEggTypes.BASE_FORM));

    /**
     * Same shape as the villager-family eggs above, WithOverlaySpawnEgg with BASE_FORM. Its int
     * 0x775523 is repeated on DEAD_PLAYER_FORM.
     */
    public static final RegistryObject<Item> PLAYER_FORM_SPAWN_EGG = ITEMS.register("player_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.PLAYER_FORM, 0x775523, SpawnEggTypes.BASE_FORM));

    public static final RegistryObject<Item> CARRIER_FORM_SPAWN_EGG = ITEMS.register("carrier_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.CARRIER_FORM, SpawnEggTypes.BIOMASS_FORM));
    /**
     * Marine, grenadier, sangheili, brute and jackal eggs are BASE_FORM like the villager family.
     * They use EmptyOverlaySpawnEgg, so they carry no int.
     */
    public static final RegistryObject<Item> MARINE_FORM_SPAWN_EGG = ITEMS.register("marine_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.MARINE_FORM, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> GRENADIER_FORM_SPAWN_EGG = ITEMS.register("grenadier_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.GRENADIER_FORM, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> ENDERMAN_FORM_SPAWN_EGG = ITEMS.register("enderman_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.ENDERMAN_FORM, SpawnEggTypes.SPECIAL_FORM));
    public static final RegistryObject<Item> MAW_FORM_SPAWN_EGG = ITEMS.register("maw_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.MAW_FORM, SpawnEggTypes.BIOMASS_FORM));
    public static final RegistryObject<Item> FLOODED_GOLEM_SPAWN_EGG = ITEMS.register("flooded_golem_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.FLOODED_GOLEM, SpawnEggTypes.PLAGUED_FORM));
    /**
     * The armed golem egg is typed PLAGUED_FORM while this unarmed one is typed CORPSE, so the two
     * carry different SpawnEggTypes values despite the shared golem name.
     */
    public static final RegistryObject<Item> UNARMED_FLOODED_GOLEM_SPAWN_EGG = ITEMS.register("unarmed_flooded_golem_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.UNARMED_FLOODED_GOLEM, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> SANGHEILI_FORM_SPAWN_EGG = ITEMS.register("sangheili_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.SANGHEILI_FORM, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> BRUTE_FORM_SPAWN_EGG = ITEMS.register("brute_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.BRUTE_FORM, SpawnEggTypes.BASE_FORM));
    public static final RegistryObject<Item> JACKAL_FORM_SPAWN_EGG = ITEMS.register("jackal_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.JACKAL_FORM, SpawnEggTypes.BASE_FORM));
    /**
     * Keymind eggs mix both egg classes. Juggernaut and blightstalker pass an int, while the two
     * linkmind eggs further down do not.
     */
    public static final RegistryObject<Item> JUGGERNAUT_FORM_SPAWN_EGG = ITEMS.register("juggernaut_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.JUGGERNAUT_FORM, 0xB74873, SpawnEggTypes.KEYMIND_FORM));
    public static final RegistryObject<Item> BLIGHTSTALKER_FORM_SPAWN_EGG = ITEMS.register("blightstalker_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.BLIGHTSTALKER_FORM, 0x68E817, SpawnEggTypes.KEYMIND_FORM));
    public static final RegistryObject<Item> TYRANT_FORM_SPAWN_EGG = ITEMS.register("tyrant_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.TYRANT_FORM, SpawnEggTypes.COLONIZER_FORM));
    public static final RegistryObject<Item> GNASHER_FORM_SPAWN_EGG = ITEMS.register("gnasher_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.GNASHER_FORM, SpawnEggTypes.COLONIZER_FORM));
    public static final RegistryObject<Item> BOMBER_FORM_SPAWN_EGG = ITEMS.register("bomber_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.BOMBER_FORM, SpawnEggTypes.BIOMASS_FORM));
    public static final RegistryObject<Item> THRASHER_FORM_SPAWN_EGG = ITEMS.register("thrasher_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.THRASHER_FORM, SpawnEggTypes.BIOMASS_FORM));
    /**
     * The four PURE_FORM eggs all use WithOverlaySpawnEgg, and each passes a different int.
     */
    public static final RegistryObject<Item> TANK_FORM_SPAWN_EGG = ITEMS.register("tank_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.TANK_FORM, 0xD3DC22, SpawnEggTypes.PURE_FORM));
    public static final RegistryObject<Item> STALKER_FORM_SPAWN_EGG = ITEMS.register("stalker_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.STALKER_FORM, 0x82D721, SpawnEggTypes.PURE_FORM));
    public static final RegistryObject<Item> RANGED_FORM_SPAWN_EGG = ITEMS.register("ranged_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.RANGED_FORM, 0xE23F52, SpawnEggTypes.PURE_FORM));
    public static final RegistryObject<Item> GAUNT_FORM_SPAWN_EGG = ITEMS.register("gaunt_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.GAUNT_FORM, 0xECA217, SpawnEggTypes.PURE_FORM));
    public static final RegistryObject<Item> FLOODED_CREEPER_SPAWN_EGG = ITEMS.register("flooded_creeper_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.FLOODED_CREEPER, SpawnEggTypes.PLAGUED_FORM));
    public static final RegistryObject<Item> LINKMIND_ONE_SPAWN_EGG = ITEMS.register("linkmind_one_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.LINKMIND_ONE, SpawnEggTypes.KEYMIND_FORM));
    public static final RegistryObject<Item> LINKMIND_TWO_SPAWN_EGG = ITEMS.register("linkmind_two_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.LINKMIND_TWO, SpawnEggTypes.KEYMIND_FORM));
    /**
     * The two proto gravemind eggs are the only ones typed GRAVEMIND_FORM.
     */
    public static final RegistryObject<Item> PROTO_GRAVEMIND_ONE_SPAWN_EGG = ITEMS.register("proto_gravemind_one_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.PROTO_GRAVEMIND_ONE, SpawnEggTypes.GRAVEMIND_FORM));
    public static final RegistryObject<Item> PROTO_GRAVEMIND_TWO_SPAWN_EGG = ITEMS.register("proto_gravemind_two_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.PROTO_GRAVEMIND_TWO, SpawnEggTypes.GRAVEMIND_FORM));

    /**
     * Each dead egg uses SpawnEggTypes.CORPSE and keeps the egg class of its living counterpart.
     * Where that class is WithOverlaySpawnEgg it repeats the living egg's int, so 0x559C10 appears
     * on both drowned eggs.
     */
    public static final RegistryObject<Item> DEAD_HUMAN_FORM_SPAWN_EGG = ITEMS.register("dead_human_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_HUMAN_FORM, 0x236F77, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> DEAD_DROWNED_FORM_SPAWN_EGG = ITEMS.register("dead_drowned_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_DROWNED_FORM, 0x559C10, SpawnEggTypes.CORPSE));

    public static final RegistryObject<Item> DEAD_PLAYER_FORM_SPAWN_EGG = ITEMS.register("dead_player_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_PLAYER_FORM, 0x775523, SpawnEggTypes.CORPSE));

    public static final RegistryObject<Item> DEAD_VILLAGER_FORM_SPAWN_EGG = ITEMS.register("dead_villager_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_VILLAGER_FORM, 0x6E2D0A, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> DEAD_TRADER_FORM_SPAWN_EGG = ITEMS.register("dead_trader_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_TRADER_FORM, 0x148ECA, SpawnEggTypes.CORPSE));
    /**
     * The id, the field name and the int 0x370C85 (that of WITCH_FORM above) all read witch.
     */
    public static final RegistryObject<Item> DEAD_WITCH_FORM_SPAWN_EGG = ITEMS.register("dead_witch_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_WITCH_FORM, 0x370C85, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> DEAD_PILLAGER_FORM_SPAWN_EGG = ITEMS.register("dead_pillager_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_PILLAGER_FORM, 0x772345, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> DEAD_VINDICATOR_FORM_SPAWN_EGG = ITEMS.register("dead_vindicator_form_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_VINDICATOR_FORM, 0x38342F, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> DEAD_EVOKER_FORM_SPAWN_EGG = ITEMS.register("dead_evoker_form_spawn_egg",
                () -> new WithOverlaySpawnEgg(EntityRegistry.DEAD_EVOKER_FORM, 0xCED925, SpawnEggTypes.CORPSE));
    /**
     * The dead marine, sangheili, brute and jackal eggs mirror their living eggs by using
     * EmptyOverlaySpawnEgg, so there is no int to keep in step.
     */
    public static final RegistryObject<Item> DEAD_MARINE_FORM_SPAWN_EGG = ITEMS.register("dead_marine_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.DEAD_MARINE_FORM, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> DEAD_SANGHEILI_FORM_SPAWN_EGG = ITEMS.register("dead_sangheili_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.DEAD_SANGHEILI_FORM, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> DEAD_BRUTE_FORM_SPAWN_EGG = ITEMS.register("dead_brute_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.DEAD_BRUTE_FORM, SpawnEggTypes.CORPSE));
    public static final RegistryObject<Item> DEAD_JACKAL_FORM_SPAWN_EGG = ITEMS.register("dead_jackal_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.DEAD_JACKAL_FORM, SpawnEggTypes.CORPSE));

    /**
     * The only LIVING_BODY egg. It uses WithOverlaySpawnEgg with the human int, so it belongs with
     * the two human eggs when that value changes.
     */
    public static final RegistryObject<Item> LIVING_HUMAN_BODY_SPAWN_EGG = ITEMS.register("living_human_body_spawn_egg",
            () -> new WithOverlaySpawnEgg(EntityRegistry.LIVING_HUMAN_BODY, 0x236F77, SpawnEggTypes.LIVING_BODY));

    /**
     * The ids say mini and average while the entity holders say SMALL and MEDIUM. Only the id
     * string becomes the registry key that saved worlds and data files refer to, so renaming a
     * field is harmless but changing an id changes that key.
     */
    public static final RegistryObject<Item> DEFICIENT_FORM_MINI_SPAWN_EGG = ITEMS.register("deficient_form_mini_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.SMALL_DEFICIENT_FORM, SpawnEggTypes.ORGANIC_FORM));

    public static final RegistryObject<Item> DEFICIENT_FORM_AVERAGE_SPAWN_EGG = ITEMS.register("deficient_form_average_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.MEDIUM_DEFICIENT_FORM, SpawnEggTypes.ORGANIC_FORM));
    public static final RegistryObject<Item> DEFICIENT_FORM_LARGE_SPAWN_EGG = ITEMS.register("deficient_form_large_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.LARGE_DEFICIENT_FORM, SpawnEggTypes.ORGANIC_FORM));

    /**
     * The field name contains LARGE but the id is surrogate_form_spawn_egg, and the id is what
     * gets registered.
     */
    public static final RegistryObject<Item> SURROGATE_FORM_LARGE_SPAWN_EGG = ITEMS.register("surrogate_form_spawn_egg",
            () -> new EmptyOverlaySpawnEgg(EntityRegistry.SURROGATE_FORM, SpawnEggTypes.ORGANIC_FORM));

    //SWORDS
    public static final RegistryObject<Item> ENERGY_SWORD = ITEMS.register("energy_sword",
            () -> new EnergySwordItem(new Item.Properties()));
    /**
     * The swords, staves, grenades and gauntlets all pass bare default properties, so this file
     * sets no stack size or rarity for them.
     */
    public static final RegistryObject<Item> BLOODBLADE = ITEMS.register("bloodblade",
            () -> new BloodbladeItem(new Item.Properties()));
    public static final RegistryObject<Item> GRAVITY_HAMMER = ITEMS.register("gravity_hammer",
            () -> new GravityHammerItem(new Item.Properties()));

    //STAVES
    public static final RegistryObject<Item> ENERGY_STAVE = ITEMS.register("energy_stave",
            () -> new EnergyStaveItem(new Item.Properties()));

    //GRENADES
    public static final RegistryObject<Item> FRAGMENT_GRENADE = ITEMS.register("fragment_grenade",
            () -> new FragmentGrenadeItem(new Item.Properties()));
    public static final RegistryObject<Item> PLASMA_GRENADE = ITEMS.register("plasma_grenade",
            () -> new PlasmaGrenadeItem(new Item.Properties()));

    //MELEE
    public static final RegistryObject<Item> POINT_DEFENSE_GAUNTLET_BLUE = ITEMS.register("point_defense_gauntlet_blue",
            () -> new PointDefenseGauntletBlue(new Item.Properties()));
    /**
     * Each gauntlet colour is a separate class rather than one class with a colour argument, so a
     * change meant for all three has to be made in each.
     */
    public static final RegistryObject<Item> POINT_DEFENSE_GAUNTLET_RED = ITEMS.register("point_defense_gauntlet_red",
            () -> new PointDefenseGauntletRed(new Item.Properties()));
    public static final RegistryObject<Item> POINT_DEFENSE_GAUNTLET_YELLOW = ITEMS.register("point_defense_gauntlet_yellow",
            () -> new PointDefenseGauntletYellow(new Item.Properties()));

    //MUSIC
    public static final RegistryObject<Item> HALO = ITEMS.register("halo",
            () -> new RecordItem(6, SoundRegistry.HALO,new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 2800));
    /**
     * Forge's RecordItem constructor takes a comparator signal, a sound supplier, properties and a
     * length in ticks. Every disc here gives comparator output 6. At 20 ticks per second, 1820
     * ticks is 91 seconds, HALO's 2800 is 140 and COVENANT's 2160 is 108. The discs repeat the
     * unstackable() chain inline instead of calling that helper.
     */
    public static final RegistryObject<Item> FLOOD = ITEMS.register("flood",
            () -> new RecordItem(6, SoundRegistry.FLOOD,new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 1820));
    public static final RegistryObject<Item> COVENANT = ITEMS.register("covenant",
            () -> new RecordItem(6, SoundRegistry.COVENANT,new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 2160));
    /**
     * Java identifiers cannot begin with a digit, so the field is D117 while the registry id is
     * plain 117, giving dotf:117. Its 4380-tick length is 219 seconds.
     */
    public static final RegistryObject<Item> D117 = ITEMS.register("117",
            () -> new RecordItem(6, SoundRegistry.D117,new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 4380));

    //BANNERS
    public static final RegistryObject<BannerPatternItem> PATTERN_COVENANT = ITEMS.register("banner_pattern_covenant2",
            () -> new BannerPatternItem(BannerPatternTagGenerator.COVENANT_BANNER_PATTERN, unstackable()));

    /**
     * The covenant and flood pattern ids end in 2 while the other patterns' ids do not. These two
     * take unstackable(), with Rarity.RARE, and the three below take unstackableEpic().
     */
    public static final RegistryObject<BannerPatternItem> PATTERN_FLOOD = ITEMS.register("banner_pattern_flood2",
            () -> new BannerPatternItem(BannerPatternTagGenerator.FLOOD_BANNER_PATTERN, unstackable()));

    /**
     * Typing the field as RegistryObject<BannerPatternItem> lets callers get the pattern item
     * without a cast. DeferredRegister<Item>.register accepts a supplier of any Item subtype.
     */
    public static final RegistryObject<BannerPatternItem> PATTERN_FORERUNNER = ITEMS.register("banner_pattern_forerunner",
            () -> new BannerPatternItem(BannerPatternTagGenerator.FORERUNNER_BANNER_PATTERN, unstackableEpic()));

    public static final RegistryObject<BannerPatternItem> PATTERN_SPARTAN = ITEMS.register("banner_pattern_spartan",
            () -> new BannerPatternItem(BannerPatternTagGenerator.SPARTAN_BANNER_PATTERN, unstackableEpic()));

    public static final RegistryObject<BannerPatternItem> PATTERN_UNSC = ITEMS.register("banner_pattern_unsc",
            () -> new BannerPatternItem(BannerPatternTagGenerator.UNSC_BANNER_PATTERN, unstackableEpic()));

    // AMMO
    public static final RegistryObject<Item> BRUTE_SHOT_AMMO = ITEMS.register("brute_shot_ammo",
            () -> new AmmoItem(new Item.Properties()));
    /**
     * All ten ammo entries share AmmoItem with default properties, so they differ only by registry
     * id. Anything that tells them apart must compare the item instance or its id.
     */
    public static final RegistryObject<Item> ELECTRIC_CARTRIDGE = ITEMS.register("electric_cartridge",
            () -> new AmmoItem(new Item.Properties()));
    public static final RegistryObject<Item> KEMUKSURU = ITEMS.register("kemuksuru",
            () -> new AmmoItem(new Item.Properties()));
    public static final RegistryObject<Item> M6G_MAGNUM_AMMO = ITEMS.register("m6g_magnum_ammo",
            () -> new AmmoItem(new Item.Properties()));
    public static final RegistryObject<Item> M7_SMG_AMMO = ITEMS.register("m7_smg_ammo",
            () -> new AmmoItem(new Item.Properties()));
    public static final RegistryObject<Item> MA5B_RIFLE_AMMO = ITEMS.register("ma5b_rifle_ammo",
            () -> new AmmoItem(new Item.Properties()));
    public static final RegistryObject<Item> MANGLER_AMMO = ITEMS.register("mangler_ammo",
            () -> new AmmoItem(new Item.Properties()));
    public static final RegistryObject<Item> MK50_SIDEKICK_AMMO = ITEMS.register("mk50_sidekick_ammo",
            () -> new AmmoItem(new Item.Properties()));
    public static final RegistryObject<Item> SHOTGUN_AMMO = ITEMS.register("shotgun_ammo",
            () -> new AmmoItem(new Item.Properties()));
    public static final RegistryObject<Item> SRS_SNIPER_AMMO = ITEMS.register("srs_sniper_ammo",
            () -> new AmmoItem(new Item.Properties()));

    /**
     * Returns a new Properties object on every call. Properties setters change and return the same
     * instance, so reusing one object would carry one item's settings into the next.
     */
    public static Item.Properties defaultBuilder() {
        return new Item.Properties();
    }

    /**
     * Builds fresh properties with m_41487_(1) and Rarity.RARE. The covenant and flood banner
     * patterns use it, and each call yields its own object, so they never share one.
     */
    public static Item.Properties unstackable() {
        return defaultBuilder().m_41487_(1).m_41497_(Rarity.RARE);
    }

    /**
     * Identical to unstackable() except for Rarity.EPIC. The forerunner, spartan and unsc patterns
     * use it.
     */
    public static Item.Properties unstackableEpic() {
        return defaultBuilder().m_41487_(1).m_41497_(Rarity.EPIC);
    }

    /**
     * Pass the mod event bus, since DeferredRegister listens there for Forge's registration event.
     * Without this call none of the suppliers above run, and get() on any field of this class
     * fails.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }


}
