/*
 * Defines three creative-menu tabs under the "dotf" namespace and hands them to Forge for
 * registration. Each static field records a supplier with a shared DeferredRegister; the supplier
 * builds the tab from a styled name, a lazily created icon stack, and a lambda that lists the
 * tab's contents. None of these builders run when the class loads. They run once register has tied
 * TABS to an event bus and Forge fires registration. The content lambdas only read entries from
 * ItemRegistry, BlockRegistry and GunRegistry, so those registries must be filled before any tab
 * is shown.
 */
package net.peltevo.registry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.util.ChatFormattingUtils;

/**
 * Holds only static state; the three RegistryObject handles stay empty until the deferred register
 * has been driven by register(IEventBus).
 */
public class CreativeTabRegistry {

	/**
	 * Entries added here are namespaced with "dotf", so the names passed to TABS.register below
	 * become "dotf:items", "dotf:blightlands" and "dotf:weapons". The registry key is the one
	 * whose entries are CreativeModeTab, as the generic type requires. This field must stay
	 * declared above the tab fields, since static initialisers run top to bottom and ITEM would
	 * otherwise call register on a null TABS.
	 */
	public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "dotf");
	
	/**
	 * The builder chain sets a name from the key string, styled with ChatFormattingUtils.FLOOD; it
	 * sets an icon supplier and a contents lambda, then closes with the final call that yields the
	 * tab. The icon and contents are wrapped in lambdas so each RegistryObject.get() runs only
	 * when the game asks for them; calling get() here at class-load time would fail, because the
	 * item entries are not yet registered.
	 */
	public static final RegistryObject<CreativeModeTab> ITEM = TABS.register("items", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.dotf.item").m_130940_(ChatFormattingUtils.FLOOD)).m_257737_(() -> new ItemStack((ItemLike) ItemRegistry.SICKENED_HEART.get())).m_257501_((params, output) -> {
		// Entries show in the tab in the order they are passed to output, so moving a line
		// reorders the menu. The params argument is never read, so the list is the same on every
		// rebuild. The spawn eggs come first, live forms before the DEAD_ variants.
		output.m_246326_((ItemLike) ItemRegistry.FLOOD_TADPOLE_SPAWN_EGG.get()); 
		output.m_246326_((ItemLike) ItemRegistry.POD_INFECTOR_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.CARRIER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.BOMBER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEFICIENT_FORM_MINI_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEFICIENT_FORM_AVERAGE_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEFICIENT_FORM_LARGE_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.SURROGATE_FORM_LARGE_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.THRASHER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.MAW_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.HUMAN_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DROWNED_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.PLAYER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.VILLAGER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.TRADER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.WITCH_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.PILLAGER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.VINDICATOR_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.EVOKER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.MARINE_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.GRENADIER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.ENDERMAN_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.SANGHEILI_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.BRUTE_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.JACKAL_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.FLOODED_GOLEM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.FLOODED_CREEPER_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.UNARMED_FLOODED_GOLEM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.TANK_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.STALKER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.RANGED_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.GAUNT_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.TYRANT_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.GNASHER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.JUGGERNAUT_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.BLIGHTSTALKER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_HUMAN_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_DROWNED_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_PLAYER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_VILLAGER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_TRADER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_WITCH_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_PILLAGER_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_VINDICATOR_FORM_SPAWN_EGG.get()); 
		output.m_246326_((ItemLike) ItemRegistry.DEAD_EVOKER_FORM_SPAWN_EGG.get()); 
		output.m_246326_((ItemLike) ItemRegistry.DEAD_MARINE_FORM_SPAWN_EGG.get()); 
		output.m_246326_((ItemLike) ItemRegistry.DEAD_SANGHEILI_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_BRUTE_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.DEAD_JACKAL_FORM_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.LIVING_HUMAN_BODY_SPAWN_EGG.get());
        // After the eggs come the drop-style items. SICKENED_HEART is also the tab icon; the icon
        // supplier is separate from this list, so removing it here does not change the icon, and
        // the reverse holds too.
        output.m_246326_((ItemLike) ItemRegistry.RIPPING_FLESH.get());
        output.m_246326_((ItemLike) ItemRegistry.SICKENED_HEART.get());
        output.m_246326_((ItemLike) ItemRegistry.ROTTEN_BRAIN.get());
        output.m_246326_((ItemLike) ItemRegistry.POD_FRAGMENT.get());
        output.m_246326_((ItemLike) ItemRegistry.BOMBER_FRAGMENT.get());
        output.m_246326_((ItemLike) ItemRegistry.LINKMIND_BRAIN.get());
        output.m_246326_((ItemLike) ItemRegistry.TYRANT_CLAW.get());
        output.m_246326_((ItemLike) ItemRegistry.GNASHER_TOOTH.get());
        output.m_246326_((ItemLike) ItemRegistry.JUGGERNAUT_CLAW.get());
        output.m_246326_((ItemLike) ItemRegistry.MELDED_FLESH.get());
        output.m_246326_((ItemLike) ItemRegistry.FLOODED_ENDER_PEARL.get()); 
        
        // Device and tool items, kept together as a run between the drops and the next group.
        output.m_246326_((ItemLike) ItemRegistry.ADDITION_DEVICE.get());
        output.m_246326_((ItemLike) ItemRegistry.SUBTRACTION_DEVICE.get());
        output.m_246326_((ItemLike) ItemRegistry.WAVE_SCANNER.get());
        output.m_246326_((ItemLike) ItemRegistry.INTELLIGENCE_SCANNER.get());
        output.m_246326_((ItemLike) ItemRegistry.LINKING_SCANNER.get());
        output.m_246326_((ItemLike) ItemRegistry.SHIP_REMOVER_STAFF.get());
        output.m_246326_((ItemLike) ItemRegistry.CONVERSION_WAND.get());
        output.m_246326_((ItemLike) ItemRegistry.POTENT_REMEDY.get());

        // Four ItemRegistry entries grouped on their own; like the rest, they are referenced by
        // field, so a rename in ItemRegistry must be repeated here.
        output.m_246326_((ItemLike) ItemRegistry.HALO.get());
        output.m_246326_((ItemLike) ItemRegistry.FLOOD.get());
        output.m_246326_((ItemLike) ItemRegistry.COVENANT.get());
        output.m_246326_((ItemLike) ItemRegistry.D117.get());

        // BlockRegistry entries are cast to ItemLike so the tab can take them; each appears
        // through the item tied to its block, not as a placed block.
        output.m_246326_((ItemLike) BlockRegistry.TUNGSTEN_ORE.get());
        output.m_246326_((ItemLike) BlockRegistry.SULFUR_ORE.get());
        output.m_246326_((ItemLike) BlockRegistry.DEEPSLATE_TUNGSTEN_ORE.get());
        output.m_246326_((ItemLike) BlockRegistry.DEEPSLATE_SULFUR_ORE.get());

        // Storage blocks, followed by the raw drops and then the crafted parts, so each material
        // goes from block to processed form in reading order.
        output.m_246326_((ItemLike) BlockRegistry.RAW_TUNGSTEN_BLOCK.get());
        output.m_246326_((ItemLike) BlockRegistry.TUNGSTEN_BLOCK.get());
        output.m_246326_((ItemLike) BlockRegistry.SULFUR_BLOCK.get());

        output.m_246326_((ItemLike) ItemRegistry.RAW_TUNGSTEN.get());
        output.m_246326_((ItemLike) ItemRegistry.RAW_SULFUR.get());

        output.m_246326_((ItemLike) ItemRegistry.TUNGSTEN_INGOT.get());
        output.m_246326_((ItemLike) ItemRegistry.SULFUR_DUST.get());
        output.m_246326_((ItemLike) ItemRegistry.TUNGSTEN_BOLTS.get());
        output.m_246326_((ItemLike) ItemRegistry.TUNGSTEN_BUSHINGS.get());
        output.m_246326_((ItemLike) ItemRegistry.TUNGSTEN_GEAR.get());
        output.m_246326_((ItemLike) ItemRegistry.TUNGSTEN_PLATE.get());
        output.m_246326_((ItemLike) ItemRegistry.TUNGSTEN_TRIGGER.get());
        output.m_246326_((ItemLike) ItemRegistry.TUNGSTEN_TUBES.get());

        // The magazine sits alone after the tungsten parts even though it is an ItemRegistry item;
        // it is not listed with the ammo in the combat tab.
        output.m_246326_((ItemLike) ItemRegistry.TUNGSTEN_GUN_MAGAZINE.get());

        output.m_246326_((ItemLike) BlockRegistry.TUNGSTEN_DOOR.get());
        output.m_246326_((ItemLike) BlockRegistry.TUNGSTEN_TRAPDOOR.get());

        // The four plain splash variants are listed before the four FLOOD_ ones; each numbered
        // block is a separate entry and must be added one by one.
        output.m_246326_((ItemLike) BlockRegistry.BLOOD_SPLASH1.get());
        output.m_246326_((ItemLike) BlockRegistry.BLOOD_SPLASH2.get());
        output.m_246326_((ItemLike) BlockRegistry.BLOOD_SPLASH3.get());
        output.m_246326_((ItemLike) BlockRegistry.BLOOD_SPLASH4.get());
        
        output.m_246326_((ItemLike) BlockRegistry.FLOOD_BLOOD_SPLASH1.get());
        output.m_246326_((ItemLike) BlockRegistry.FLOOD_BLOOD_SPLASH2.get());
        output.m_246326_((ItemLike) BlockRegistry.FLOOD_BLOOD_SPLASH3.get());
        output.m_246326_((ItemLike) BlockRegistry.FLOOD_BLOOD_SPLASH4.get());
        
        output.m_246326_((ItemLike) BlockRegistry.TOXIC_PUDDLE.get());
        
        output.m_246326_((ItemLike) BlockRegistry.SOR_BLOCK_ONE.get());
        output.m_246326_((ItemLike) BlockRegistry.SOR_BLOCK_TWO.get());
        output.m_246326_((ItemLike) BlockRegistry.SOR_BLOCK_THREE.get());
        output.m_246326_((ItemLike) BlockRegistry.SOR_BLOCK_FOUR.get());
        
        output.m_246326_((ItemLike) BlockRegistry.HEALTH_PACK_BLOCK.get());
        
        // Pattern items close this tab, so any new entry added after this point shows up after
        // them.
        output.m_246326_((ItemLike) ItemRegistry.PATTERN_COVENANT.get());
        output.m_246326_((ItemLike) ItemRegistry.PATTERN_FLOOD.get());
        output.m_246326_((ItemLike) ItemRegistry.PATTERN_FORERUNNER.get());
        output.m_246326_((ItemLike) ItemRegistry.PATTERN_SPARTAN.get());
        output.m_246326_((ItemLike) ItemRegistry.PATTERN_UNSC.get());
	}).m_257652_());
	
	/**
	 * Same builder shape as ITEM, but the name is styled with ChatFormattingUtils.ORANGE and the
	 * icon comes from a BlockRegistry entry through its item. FLOOD_BIG_EGG is both the icon and a
	 * listed entry; the two references are independent.
	 */
	public static final RegistryObject<CreativeModeTab> BLIGHTLANDS = TABS.register("blightlands", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.dotf.blightlands").m_130940_(ChatFormattingUtils.ORANGE)).m_257737_(() -> new ItemStack((ItemLike) BlockRegistry.FLOOD_BIG_EGG.get())).m_257501_((params, output) -> {
		// Terrain and plant blocks appear first. The blight-prefixed set is followed by the
		// green-prefixed set, so a new block of either set should go beside its peers to keep the
		// grouping.
		output.m_246326_((ItemLike) BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get());
		output.m_246326_((ItemLike) BlockRegistry.MOSSY_BLIGHT_FLOOD_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.INFECTED_PURE_BIOMASS_FLOOD_ROCK.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_AMETHYST.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_FLOOD_CATALYST.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_FLOOD_HIVE_BLOCK_CLOSED.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_FLOOD_HIVE_BLOCK_OPEN.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_FLOOD_COCOONS.get());
		output.m_246326_((ItemLike) BlockRegistry.FLOOD_BIG_EGG.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_FLOOD_PEDUNCLE.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_FLOOD_BLOOM.get());
		output.m_246326_((ItemLike) BlockRegistry.POINTED_PURE_FLOOD_DRIPSTONE.get());
		output.m_246326_((ItemLike) BlockRegistry.REMNANT_FOSSIL_SHELL.get());
		output.m_246326_((ItemLike) BlockRegistry.REMNANT_FOSSIL_PAW.get());
		output.m_246326_((ItemLike) BlockRegistry.REMNANT_FOSSIL_TYRANT.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_CACTUS.get());
		output.m_246326_((ItemLike) BlockRegistry.REEKING_FLOWER.get());
		output.m_246326_((ItemLike) BlockRegistry.FORGOTTEN_PLANT.get());
		output.m_246326_((ItemLike) BlockRegistry.BLIGHT_FLOOD_VEIN.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_VINES_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_VINES_PLANT_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_MOSSY_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.FLOOD_BIOMASS_INFECTED_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.COREMIND_SHELL_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.COREMIND_CORE_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_LOG_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_INFECTED_FLOOD_LOG_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_CATALYST.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_CLOSED.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_HIVE_BLOCK_OPEN.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_COCOONS.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_BIG_EGG.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_PEDUNCLE.get());
		output.m_246326_((ItemLike) BlockRegistry.FLOOD_BLOOM.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_FLOOD_VEIN.get());
		output.m_246326_((ItemLike) BlockRegistry.GREEN_HANGING_FLOOD_MOSS.get());
		output.m_246326_((ItemLike) BlockRegistry.LUMINOUS_PLANT_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.LUMINOUS_FLOWER_BLOCK.get());
		output.m_246326_((ItemLike) BlockRegistry.FLOOD_BIOMASS_SHORT_GRASS.get());
		output.m_246326_((ItemLike) BlockRegistry.SMALL_GREEN_FLOOD_BUSH.get());
		output.m_246326_((ItemLike) BlockRegistry.SMALL_FLOOD_BIOMASS_TENTACLES.get());
		
		// Bucket items come from ItemRegistry rather than BlockRegistry, so they appear as items
		// even though they sit among the block entries of this tab.
		output.m_246326_((ItemLike) ItemRegistry.BLIGHT_FLOOD_LIQUID_BUCKET.get());
		output.m_246326_((ItemLike) ItemRegistry.GREEN_FLOOD_LIQUID_BUCKET.get());
		
		// Only these four spawn eggs live in this tab; every other egg is listed in ITEM, so
		// adding an egg means choosing which lambda gets it.
		output.m_246326_((ItemLike) ItemRegistry.LINKMIND_ONE_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.LINKMIND_TWO_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.PROTO_GRAVEMIND_ONE_SPAWN_EGG.get());
		output.m_246326_((ItemLike) ItemRegistry.PROTO_GRAVEMIND_TWO_SPAWN_EGG.get());
	}).m_257652_());
	
	/**
	 * The registry name is "weapons" while the name key says combat; the first decides the stored
	 * "dotf:weapons" id, the second only decides the shown text. Changing the id changes the
	 * identifier other code or saved data would look up. The colour here is the standard
	 * ChatFormatting.DARK_RED, not a ChatFormattingUtils value.
	 */
	public static final RegistryObject<CreativeModeTab> COMBAT = TABS.register("weapons", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.dotf.combat").m_130940_(ChatFormatting.DARK_RED)).m_257737_(() -> new ItemStack((ItemLike) ItemRegistry.ENERGY_SWORD.get())).m_257501_((params, output) -> {
		// Guns come from GunRegistry, a third source next to ItemRegistry and BlockRegistry; all
		// three must be registered before this lambda runs.
		output.m_246326_((ItemLike) GunRegistry.M6_MAGNUM.get());
        output.m_246326_((ItemLike) GunRegistry.MK50_SIDEKICK.get());
        output.m_246326_((ItemLike) GunRegistry.DISRUPTOR.get());
        output.m_246326_((ItemLike) GunRegistry.MANGLER.get());
        output.m_246326_((ItemLike) GunRegistry.M90_SHOTGUN.get());
        output.m_246326_((ItemLike) GunRegistry.CQS48_SHOTGUN.get());
        output.m_246326_((ItemLike) GunRegistry.M7_SMG.get());
        output.m_246326_((ItemLike) GunRegistry.M7_SMG_ODST.get());
        output.m_246326_((ItemLike) GunRegistry.MA5B_RIFLE.get());
        output.m_246326_((ItemLike) GunRegistry.NEEDLER.get());
        output.m_246326_((ItemLike) GunRegistry.SRS99_SNIPER.get());
        output.m_246326_((ItemLike) GunRegistry.SRSB99_SNIPER.get());
        output.m_246326_((ItemLike) GunRegistry.BRUTE_SHOT.get());
        
        // Ammo follows the guns in almost the same order, so a gun's ammo sits at a matching spot
        // in the second run; keep the two lists aligned when adding a weapon.
        output.m_246326_((ItemLike) ItemRegistry.M6G_MAGNUM_AMMO.get());
        output.m_246326_((ItemLike) ItemRegistry.MK50_SIDEKICK_AMMO.get());
        output.m_246326_((ItemLike) ItemRegistry.ELECTRIC_CARTRIDGE.get());
        output.m_246326_((ItemLike) ItemRegistry.MANGLER_AMMO.get());
        output.m_246326_((ItemLike) ItemRegistry.SHOTGUN_AMMO.get());
        output.m_246326_((ItemLike) ItemRegistry.M7_SMG_AMMO.get());
        output.m_246326_((ItemLike) ItemRegistry.MA5B_RIFLE_AMMO.get());
        output.m_246326_((ItemLike) ItemRegistry.KEMUKSURU.get());
        output.m_246326_((ItemLike) ItemRegistry.SRS_SNIPER_AMMO.get());
        output.m_246326_((ItemLike) ItemRegistry.BRUTE_SHOT_AMMO.get());
        
        // LANDMINE is a block shown through its item, placed ahead of the two grenade items so all
        // thrown or placed explosives sit together.
        output.m_246326_((ItemLike) BlockRegistry.LANDMINE.get());
        output.m_246326_((ItemLike) ItemRegistry.FRAGMENT_GRENADE.get());
        output.m_246326_((ItemLike) ItemRegistry.PLASMA_GRENADE.get());
        
        // ENERGY_SWORD is also this tab's icon. The three gauntlets differ only by colour suffix
        // and are each registered and listed on their own.
        output.m_246326_((ItemLike) ItemRegistry.ENERGY_SWORD.get());
        output.m_246326_((ItemLike) ItemRegistry.BLOODBLADE.get());
        output.m_246326_((ItemLike) ItemRegistry.GRAVITY_HAMMER.get());
        output.m_246326_((ItemLike) ItemRegistry.ENERGY_STAVE.get());
        output.m_246326_((ItemLike) ItemRegistry.POINT_DEFENSE_GAUNTLET_BLUE.get());
        output.m_246326_((ItemLike) ItemRegistry.POINT_DEFENSE_GAUNTLET_RED.get());
        output.m_246326_((ItemLike) ItemRegistry.POINT_DEFENSE_GAUNTLET_YELLOW.get());
        
        // The shield blocks follow the same three-colour order as the gauntlets above.
        output.m_246326_((ItemLike) BlockRegistry.COVENANT_PORTABLE_SHIELD_BLUE_BLOCK.get());
        output.m_246326_((ItemLike) BlockRegistry.COVENANT_PORTABLE_SHIELD_RED_BLOCK.get());
        output.m_246326_((ItemLike) BlockRegistry.COVENANT_PORTABLE_SHIELD_YELLOW_BLOCK.get());
        
        // The workbench is the last entry, so it ends the combat tab's listing.
        output.m_246326_((ItemLike) BlockRegistry.GUN_WORKBENCH.get());
	}).m_257652_());
	
	/**
	 * Must be called once with the event bus that fires registry events, before those events run.
	 * If it is skipped, none of the three tabs is ever built and every get() on ITEM, BLIGHTLANDS
	 * or COMBAT fails.
	 */
	public static void register(IEventBus eventBus) {
		// Hooks the deferred register to the bus; the stored suppliers are turned into tabs only
		// when the bus fires the matching registration event.
		TABS.register(eventBus);
	}
	
}
