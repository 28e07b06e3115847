/*
 * Declares the mod's tunable settings as two Forge config specs, plus a helper that binds a spec
 * to a file on disk. Each static initializer hands a nested holder's constructor to
 * ForgeConfigSpec.Builder.configure, which runs that constructor against a fresh builder and then
 * builds the spec, returning both as a pair. Inside the constructors, push and pop open and close
 * named sections. Every define, defineInRange or defineList call registers one entry whose key
 * text becomes its path segment. The ConfigValue handles stay on the holder objects for other code
 * to read, and loadConfig attaches a file-backed config to a given spec.
 */
package net.peltevo.dotf.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Holds two specs and their value holders as static state, created once when the class is first
 * initialized. The two static blocks run in source order, so the server spec is built before the
 * DataGen spec. The static blocks only build the specs; attaching one to a file is done by
 * loadConfig.
 */
public class DawnOfTheFloodConfig {
    /**
     * Holder whose fields are the handles for every server entry. The handles read from whatever
     * config the spec is bound to, so their values only mean something after SERVER_SPEC has been
     * attached to a loaded config.
     */
    public static final Server SERVER;
    /**
     * Spec built by the same builder that filled SERVER. It owns the defaults and validation rules
     * (value types, numeric ranges, list element checks) that the handles in SERVER resolve
     * against.
     */
    public static final ForgeConfigSpec SERVER_SPEC;
    static {
        // configure first calls Server's constructor with this builder, letting it register every
        // entry, and only afterwards calls build. The spec therefore contains exactly the entries
        // the constructor defined. getLeft is the holder and getRight the spec. A new builder per
        // spec keeps server entries and DataGen entries in two separate specs.
        final Pair<Server, ForgeConfigSpec> commonSpecPair = new ForgeConfigSpec.Builder().configure(Server::new);
        SERVER = commonSpecPair.getLeft();
        SERVER_SPEC = commonSpecPair.getRight();
    }
    /**
     * Second holder, for wave thresholds, device points and spawn equipment tables. Like SERVER,
     * it is filled once during class initialization.
     */
    public static final DataGen DATAGEN;
    public static final ForgeConfigSpec DATAGEN_SPEC;
    static {
        // Same pattern as the server block: DataGen's constructor registers its entries on a new
        // builder, then the spec is built. DATAGEN and DATAGEN_SPEC always come from one configure
        // call and must stay paired.
        final Pair<DataGen, ForgeConfigSpec> commonPair = new ForgeConfigSpec.Builder().configure(DataGen::new);
        DATAGEN = commonPair.getLeft();
        DATAGEN_SPEC = commonPair.getRight();
    }

    /**
     * Server settings holder. Every field is final, so the compiler requires the constructor to
     * assign each one exactly once. Field declaration order says nothing about where an entry sits
     * in the file; the surrounding push and pop calls in the constructor decide that.
     */
    public static class Server {
        /**
         * ForgeConfigSpec.ConfigValue and the imported ConfigValue are the same type written two
         * ways, so the mixed spellings across these fields carry no meaning. Boolean entries come
         * from define with a boolean default, which only checks that the stored value has the
         * default's class.
         */
        public final ForgeConfigSpec.ConfigValue<Boolean> hasPerformanceModeOn;
        public final ForgeConfigSpec.ConfigValue<Boolean> allowLabsToGenerate;
        /**
         * List fields are typed List<? extends String> because defineList returns that wildcard
         * form. Readers get each element as a String, but the compiler refuses adds through this
         * type.
         */
        public final ConfigValue<List<? extends String>> dynamicFloodBiomeStructures;
        public final ForgeConfigSpec.ConfigValue<Boolean> hasPlayerCustomAnimations;
        public final ForgeConfigSpec.ConfigValue<Boolean> hasCutscenesEnabled;
        public final ForgeConfigSpec.ConfigValue<Boolean> hasJumpscaresEnabled;
        public final ForgeConfigSpec.ConfigValue<Boolean> keepNormalMCCrosshair;
        public final ForgeConfigSpec.ConfigValue<Boolean> allowsFogChanges;
        /**
         * Integer entries declared through define rather than defineInRange, like this one, carry
         * no bounds. Zero, negative and very large Integer values all pass validation and reach
         * whatever code reads them.
         */
        public final ForgeConfigSpec.ConfigValue<Integer> minimumDistanceFromTheShip;
        /**
         * Double entries declared through defineInRange keep an enforced minimum and a maximum of
         * Double.MAX_VALUE, so in practice only the lower bound constrains them.
         */
        public final ForgeConfigSpec.ConfigValue<Double> fogFactor;
        public final ForgeConfigSpec.ConfigValue<Boolean> frag_grenade_moves_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> doBlocksMoveWithSomeExplosions;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blocksNotMovingWithExplosions;
        public final ForgeConfigSpec.ConfigValue<Boolean> allowPortalSpawns;
        public final ForgeConfigSpec.ConfigValue<Integer> portalTicksBeforeSpawn;
        public final ForgeConfigSpec.ConfigValue<Boolean> customHaloInspiredMCMessages;
        public final ForgeConfigSpec.ConfigValue<Double> screenShakeFactor;
        public final ForgeConfigSpec.ConfigValue<Double> cameraShakeFactor;
        public final ForgeConfigSpec.ConfigValue<Boolean> disableShipcrash;
        public final ForgeConfigSpec.ConfigValue<Boolean> shouldFloodFumesDropYourMainHandItem;
        public final ForgeConfigSpec.ConfigValue<Boolean> sleepingProblemsNearProtoGravemind;
        public final ForgeConfigSpec.ConfigValue<Double> extraDamageToInfectionMods;
        public final ForgeConfigSpec.ConfigValue<Boolean> allowCustomSoundtrack;
        /**
         * Companion to extraDamageToInfectionMods. Its default strings, such as sculk_horde and
         * spore, are bare mod namespaces rather than full entity ids.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> infectionModsThatTakeExtraDamageList;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> invalidMobDespawns;
        public final ForgeConfigSpec.ConfigValue<Boolean> allowCustomMenuSoundtrack;
        public final ForgeConfigSpec.ConfigValue<Boolean> renderCustomModLogo;
        /**
         * These four Blightlands integers are unbounded defines. Their defaults are 1800 for
         * blockSpreadingRate, 70 for blockSpreadingArea, 15 for
         * successfulSpreadsNeeededToCreateACoremind and 3 for
         * successfulSpreadsNeeededForStructures.
         */
        public final ConfigValue<Integer> blockSpreadingRate;
        public final ConfigValue<Integer> blockSpreadingArea;
        public final ConfigValue<Integer> successfulSpreadsNeeededToCreateACoremind;
        public final ConfigValue<Integer> successfulSpreadsNeeededForStructures;
        public final ForgeConfigSpec.ConfigValue<Integer> coremindStructureSize;
        public final ForgeConfigSpec.ConfigValue<Integer> wavePointsAddedPerStructure;
        public final ForgeConfigSpec.ConfigValue<Boolean> shouldTheProtoGravemindSpawnCoreminds;
        public final ForgeConfigSpec.ConfigValue<Boolean> canStructuresSpawnInBlightlands;
        public final ForgeConfigSpec.ConfigValue<Boolean> shouldCustomMusicPlayInGame;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blocksInfected;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> infectableBlockList;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> nonInfectableBlockList;
        public final ForgeConfigSpec.ConfigValue<Boolean> ambienceSounds;
        public final ForgeConfigSpec.ConfigValue<Boolean> blightlandsAmbienceSounds;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> protogravemind_one_summons;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> protogravemind_two_summons;
        public final ForgeConfigSpec.ConfigValue<Double> protogravemind_one_health;
        public final ForgeConfigSpec.ConfigValue<Double> protogravemind_one_explosion_damage;
        public final ForgeConfigSpec.ConfigValue<Double> protogravemind_two_health;
        public final ForgeConfigSpec.ConfigValue<Double> protogravemind_two_explosion_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> protogravemind_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> protogravemind_regeneration;
        /**
         * Proto gravemind intel and timing integers, all plain defines without ranges. Their
         * entries live in the Proto Graveminds / Graveminds subsection under Mob Stuff.
         */
        public final ConfigValue<Integer> protogravemind_intel_per_kill;
        public final ConfigValue<Integer> protogravemind_intel_per_blockspread;
        public final ConfigValue<Integer> protogravemind_death_cooldown_minutes;
        public final ConfigValue<Integer> protogravemind_wave_points_per_blockspread;
        public final ConfigValue<Integer> protogravemind_intel_milestone_coefficient;
        public final ConfigValue<Integer> protogravemind_intel_reinforcement_rate;
        public final ConfigValue<Integer> protogravemind_intel_bombing_rate;
        public final ConfigValue<Integer> protogravemind_intel_required_for_level2;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> linkmind_one_summons;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> linkmind_two_summons;
        public final ForgeConfigSpec.ConfigValue<Double> linkmind_one_health;
        public final ForgeConfigSpec.ConfigValue<Double> linkmind_two_health;
        public final ConfigValue<Integer> linkmind_one_block_spreading_area;
        public final ConfigValue<Integer> linkmind_two_block_spreading_area;
        public final ForgeConfigSpec.ConfigValue<Boolean> linkmind_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> linkmind_regeneration;
        public final ConfigValue<Integer> linkmind_linking_mass_per_kill;
        /**
         * Declared among the linkmind fields; its entry, default 50, sits in the Linkminds
         * subsection.
         */
        public final ForgeConfigSpec.ConfigValue<Integer> maximumLinkmindCap;
        public final ConfigValue<Integer> linkmind_linking_mass_per_blockspread;
        public final ConfigValue<Integer> linkmind_wave_points_per_blockspread;
        public final ConfigValue<Integer> linkmind_linking_mass_milestone_coefficient;
        public final ConfigValue<Integer> linkmind_bombing_rate;
        public final ConfigValue<Integer> linkmindCountAllowsKeymindSpawns;
        public final ForgeConfigSpec.ConfigValue<Boolean> enableGlassBreaking;
        public final ForgeConfigSpec.ConfigValue<Boolean> enableHeadShots;
        /**
         * Double with a floor of 0.01, so a stored 0 fails the range while 0.01 passes.
         */
        public final ForgeConfigSpec.ConfigValue<Double> gun_bullet_knockback;
        public final ForgeConfigSpec.ConfigValue<Boolean> camera_animations;
        public final ForgeConfigSpec.ConfigValue<Double> gun_bob_intensity;
        public final ConfigValue<List<? extends String>> blacklist;
        public final ConfigValue<List<? extends String>> blacklistMods;
        public final ConfigValue<List<? extends String>> flood_attackers_list;
        public final ForgeConfigSpec.ConfigValue<Integer> mob_cap;
        /**
         * The key text speaks of biomes, but the single default entry, minecraft:is_overworld, is
         * a namespaced id string. The element validator only checks that each element is a String.
         */
        public final ConfigValue<List<? extends String>> dimension_parameters;
        /**
         * Each element is one pipe-separated string. The String validator does not look inside it,
         * so the spec accepts any text and the field layout is not checked here.
         */
        public final ConfigValue<List<? extends String>> spawns;
        public final ConfigValue<List<? extends String>> structure_spawns;
        public final ForgeConfigSpec.ConfigValue<Boolean> villagers_running_from_flood;
        public final ForgeConfigSpec.ConfigValue<Integer> mobSpawnAttempts;
        public final ForgeConfigSpec.ConfigValue<Integer> additionalHordeMobs;
        public final ForgeConfigSpec.ConfigValue<Integer> ticksBeforeHordeSpawning;
        public final ForgeConfigSpec.ConfigValue<Integer> additionalRandomizedTicks;
        public final ForgeConfigSpec.ConfigValue<Boolean> enable_horde;
        /**
         * The three horde lists nest by default. Wave 5's list holds wave 3's ten ids plus seven
         * more, and wave 7's adds dotf:tyrant_form to wave 5's seventeen, for eighteen in total.
         */
        public final ConfigValue<List<? extends String>> hordeMobsWave3;
        public final ConfigValue<List<? extends String>> hordeMobsWave5;
        public final ConfigValue<List<? extends String>> hordeMobsWave7;
        public final ConfigValue<Double> base_form_health;
        public final ConfigValue<Double> base_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> base_form_age;
        public final ForgeConfigSpec.ConfigValue<Integer> base_to_carrier_form_age;
        public final ConfigValue<Boolean> base_form_regeneration;
        public final ConfigValue<Boolean> base_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> base_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> player_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> base_form_canHaveChestplate;
        public final ForgeConfigSpec.ConfigValue<Boolean> human_form_armor;
        public final ConfigValue<Boolean> player_form_armor;
        public final ForgeConfigSpec.ConfigValue<Boolean> pillager_form_use_crossbow;
        public final ForgeConfigSpec.ConfigValue<Boolean> vindicator_form_use_axe;
        public final ForgeConfigSpec.ConfigValue<Boolean> drowned_form_use_trident;
        public final ForgeConfigSpec.ConfigValue<Boolean> drowned_form_use_fishing_rod;
        public final ForgeConfigSpec.ConfigValue<Boolean> evoker_form_use_totem;
        public final ForgeConfigSpec.ConfigValue<Boolean> evoker_form_spellcast;
        public final ConfigValue<Integer> buff_potion_cooldown;
        public final ConfigValue<Integer> negative_potion_cooldown;
        public final ForgeConfigSpec.ConfigValue<Boolean> use_potions;
        /**
         * Double range with a floor of 0, so a factor of exactly 0 is allowed.
         */
        public final ForgeConfigSpec.ConfigValue<Double> base_form_gun_usage_factor;
        public final ConfigValue<List<? extends String>> buffing_potions;
        public final ConfigValue<Double> enderman_form_health;
        public final ConfigValue<Double> enderman_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> enderman_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> enderman_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> enderman_form_aggro_ticks;
        public final ConfigValue<Integer> enderman_form_tp_chance;
        public final ConfigValue<Boolean> enderman_form_reinforcements;
        public final ConfigValue<Boolean> enderman_form_teleportation;
        public final ConfigValue<Boolean> enderman_form_sensible_to_water;
        public final ForgeConfigSpec.ConfigValue<Boolean> enderman_form_regeneration;
        public final ConfigValue<Double> flooded_creeper_health;
        public final ConfigValue<Double> flooded_creeper_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_creeper_form_screen_shake;
        public final ConfigValue<Double> flooded_creeper_explosion_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_creeper_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> flooded_creeper_aggro_ticks;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_creeper_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_creeper_wall_breach_ability;
        public final ConfigValue<Double> flooded_golem_health;
        public final ConfigValue<Double> flooded_golem_damage;
        public final ConfigValue<Double> flooded_golem_armor;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_golem_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_golem_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> flooded_golem_aggro_ticks;
        public final ForgeConfigSpec.ConfigValue<Boolean> unarmed_flooded_golem_spawn;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_golem_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_golem_tremble_walk;
        public final ForgeConfigSpec.ConfigValue<Boolean> flooded_golem_regeneration;
        public final ForgeConfigSpec.ConfigValue<Double> flood_tadpole_health;
        public final ForgeConfigSpec.ConfigValue<Integer> flood_tadpole_to_pod_infector_age;
        public final ForgeConfigSpec.ConfigValue<Double> pod_infector_health;
        public final ConfigValue<Double> pod_infector_damage;
        public final ConfigValue<Double> pod_infector_extra_explosion_damage;
        public final ForgeConfigSpec.ConfigValue<Integer> pod_infector_ticks_before_exploding;
        public final ForgeConfigSpec.ConfigValue<Boolean> pod_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> pod_infector_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> pod_infector_instant_latch_kill;
        public final ForgeConfigSpec.ConfigValue<Double> carrier_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> carrier_form_damage;
        public final ForgeConfigSpec.ConfigValue<Double> carrier_form_explosion_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> carrier_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> carrier_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> carrier_form_aggro_ticks;
        public final ForgeConfigSpec.ConfigValue<Boolean> carrier_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Double> thrasher_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> thrasher_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> thrasher_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> thrasher_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> thrasher_form_aggro_ticks;
        public final ForgeConfigSpec.ConfigValue<Boolean> thrasher_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> thrasher_form_tremble_walk;
        public final ForgeConfigSpec.ConfigValue<Double> marine_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> marine_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> marine_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> marine_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> marine_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> marine_form_use_guns;
        /**
         * Gun entries are bare names such as needler with no namespace, unlike the dotf:-prefixed
         * entity ids in the summon and horde lists.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> marine_form_guns;
        public final ForgeConfigSpec.ConfigValue<Boolean> marine_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> marine_form_aggro_ticks;
        public final ConfigValue<Double> sangheili_form_health;
        public final ConfigValue<Double> sangheili_form_damage;
        public final ConfigValue<Boolean> sangheili_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_glow;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_tremble_walk;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_use_guns;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> sangheili_form_guns;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_use_energy_swords;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_use_bloodblades;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> sangheili_form_aggro_ticks;
        public final ForgeConfigSpec.ConfigValue<Double> brute_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> brute_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> brute_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> brute_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> brute_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> brute_form_tremble_walk;
        public final ForgeConfigSpec.ConfigValue<Boolean> brute_form_use_guns;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> brute_form_guns;
        public final ForgeConfigSpec.ConfigValue<Boolean> brute_form_use_gravity_hammers;
        public final ForgeConfigSpec.ConfigValue<Boolean> brute_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> brute_form_aggro_ticks;
        public final ConfigValue<Double> jackal_form_health;
        public final ConfigValue<Double> jackal_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> jackal_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> jackal_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> jackal_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> jackal_form_use_guns;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> jackal_form_guns;
        public final ConfigValue<Boolean> jackal_form_aggro_despawn;
        public final ConfigValue<Integer> jackal_form_aggro_ticks;
        public final ConfigValue<Double> maw_form_health;
        public final ConfigValue<Double> maw_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> maw_form_regeneration;
        public final ConfigValue<Double> maw_claw_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> keymind_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Double> juggernaut_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> juggernaut_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> juggernaut_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> juggernaut_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> juggernaut_form_tremble_walk;
        public final ForgeConfigSpec.ConfigValue<Boolean> juggernaut_form_regeneration;
        public final ConfigValue<Double> blightstalker_form_health;
        public final ConfigValue<Double> blightstalker_form_damage;
        public final ConfigValue<Boolean> blightstalker_form_climb;
        public final ConfigValue<Boolean> blightstalker_form_breaks_blocks;
        public final ConfigValue<Boolean> blightstalker_form_tremble_walk;
        public final ConfigValue<Boolean> blightstalker_form_regeneration;
        public final ConfigValue<Boolean> blightstalker_form_terrain_advantage;
        public final ConfigValue<Double> tyrant_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> tyrant_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> tyrant_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> tyrant_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> tyrant_form_tremble_walk;
        public final ForgeConfigSpec.ConfigValue<Boolean> tyrant_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> tyrant_form_spit_acid;
        public final ConfigValue<Double> gnasher_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> gnasher_form_damage;
        public final ConfigValue<Boolean> gnasher_form_jump;
        public final ForgeConfigSpec.ConfigValue<Boolean> gnasher_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> gnasher_form_regeneration;
        public final ConfigValue<Boolean> gnasher_form_detect_bleeding;
        public final ConfigValue<Boolean> gnasher_form_roam_together;
        public final ForgeConfigSpec.ConfigValue<Boolean> pure_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> pure_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> pure_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Double> tank_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> tank_form_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> tank_form_tremble_walk;
        public final ConfigValue<Double> stalker_form_health;
        public final ConfigValue<Double> stalker_form_damage;
        public final ConfigValue<Double> ranged_form_health;
        public final ConfigValue<Double> ranged_form_ranged_damage;
        public final ConfigValue<Double> gaunt_form_health;
        public final ConfigValue<Double> gaunt_form_damage;
        public final ConfigValue<Boolean> gaunt_form_pods_following;
        public final ConfigValue<Double> bomber_form_health;
        public final ConfigValue<Double> bomber_form_damage;
        public final ConfigValue<Double> bomber_form_explosion_damage;
        public final ForgeConfigSpec.ConfigValue<Boolean> bomber_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> bomber_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> bomber_form_aggro_ticks;
        public final ForgeConfigSpec.ConfigValue<Boolean> bomber_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> bomber_form_lift_target;
        public final ForgeConfigSpec.ConfigValue<Boolean> bomber_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> bomber_form_throw_bombs;
        public final ForgeConfigSpec.ConfigValue<Boolean> deficient_form_regeneration;
        /**
         * Each transformation list collects source entity ids for one flood form. Thirteen lists
         * are declared here, one more than the twelve matching conversion toggles, because
         * creeper_transformations has no toggle of its own.
         */
        public final ConfigValue<List<? extends String>> human_transformations;
        public final ConfigValue<List<? extends String>> drowned_transformations;
        public final ConfigValue<List<? extends String>> villager_transformations;
        public final ConfigValue<List<? extends String>> trader_transformations;
        public final ConfigValue<List<? extends String>> witch_transformations;
        public final ConfigValue<List<? extends String>> pillager_transformations;
        public final ConfigValue<List<? extends String>> vindicator_transformations;
        public final ConfigValue<List<? extends String>> evoker_transformations;
        public final ConfigValue<List<? extends String>> enderman_transformations;
        public final ConfigValue<List<? extends String>> golem_transformations;
        public final ConfigValue<List<? extends String>> creeper_transformations;
        public final ConfigValue<List<? extends String>> tyrant_transformations;
        public final ConfigValue<List<? extends String>> thrasher_transformations;
        /**
         * Conversion toggles, all defaulting to true. player_conversion is the one toggle with no
         * matching transformation list, and creeper has a list but no toggle.
         */
        public final ForgeConfigSpec.ConfigValue<Boolean> human_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> drowned_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> villager_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> trader_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> witch_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> pillager_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> player_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> vindicator_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> evoker_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> enderman_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> golem_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> tyrant_conversion;
        public final ForgeConfigSpec.ConfigValue<Boolean> thrasher_conversion;
        public final ForgeConfigSpec.ConfigValue<Integer> player_golem_points;
        public final ForgeConfigSpec.ConfigValue<Boolean> illager_human_alliance;
        public final ForgeConfigSpec.ConfigValue<Boolean> corpse_head_shake_animation;
        public final ForgeConfigSpec.ConfigValue<Boolean> corpse_spawn;
        public final ForgeConfigSpec.ConfigValue<Boolean> corpse_screen_shake_ground;
        public final ForgeConfigSpec.ConfigValue<Boolean> living_bodies_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> living_bodies_spawn;
        public final ForgeConfigSpec.ConfigValue<Double> living_body_health;
        public final ForgeConfigSpec.ConfigValue<Double> living_body_damage;
        public final ForgeConfigSpec.ConfigValue<Double> energy_sword_damage;
        public final ForgeConfigSpec.ConfigValue<Double> energy_sword_reach;
        public final ForgeConfigSpec.ConfigValue<Integer> energy_sword_hits_required_for_evo;
        public final ForgeConfigSpec.ConfigValue<Double> gravity_hammer_damage;
        public final ForgeConfigSpec.ConfigValue<Double> gravity_hammer_reach;
        public final ForgeConfigSpec.ConfigValue<Double> energy_stave_damage;

        /**
         * Registers every server entry in one pass. The builder files each entry under the current
         * stack of pushed section names, so the order of push, define and pop calls fixes each
         * entry's path. Each push must be closed by its pop before the next sibling section opens,
         * or later entries would nest inside the wrong table. A comment call applies to the next
         * entry defined.
         */
        public Server(ForgeConfigSpec.Builder builder){
            // Opens the top-level Gun Settings table; every define until the matching pop gets a
            // path that starts with that name.
            builder.push("Gun Settings");
            // The key text is the entry's path segment, so the full path is Gun Settings followed
            // by this sentence. Changing the wording changes the path. A value an existing file
            // stores under the old wording is then no longer read, and the new key starts from its
            // default.
            this.enableGlassBreaking = builder.comment("Default true").define("If enabled, allows guns to shoot out glass and other fragile objects",true);
            // Unlike most entries, this one uses a short identifier as its key and puts the
            // explanation in the comment, so its path is simply Gun Settings then enableHeadShots.
            this.enableHeadShots = builder.comment("Enables the check for head shots for players. Projectiles that hit the head of a player will have increased damage.").define("enableHeadShots", true);
            // Forge splits key strings on periods into nested path parts, so none of these key
            // sentences contain a period. Decimals such as 0.15 appear only in comment strings,
            // which are not split.
            this.gun_bullet_knockback = builder.comment("Default 0.15").defineInRange("Sets the knockback that an entity will take after being hit by a bullet", 0.15, 0.01, Double.MAX_VALUE);
            // Bob intensity is a double range with floor 0.2 and default 1.0, so values between 0
            // and 0.2 fail validation.
            this.gun_bob_intensity = builder.comment("Default 1.0").defineInRange("Sets the bobbing intensity of the gun, basically how much should the gun move left and right just like in vanilla minecraft", 1.0, 0.2, Double.MAX_VALUE);
            // Closes Gun Settings and opens Mob Stuff, which stays open until its pop after
            // Targeting Tasks. Every per-form subsection in between becomes a child table of Mob
            // Stuff.
            builder.pop();
            builder.push("Mob Stuff");

            // Example of the two-level nesting: illager_human_alliance ends up at Mob Stuff, then
            // Illager / Raider stuff, then the question text as its own key.
            builder.push("Illager / Raider stuff");
            this.illager_human_alliance = builder.comment("Default true").define("Should Illager Forms STOP attacking iron golems or players or villagers when they reach a certain stage due to the potential danger that the flood represents?", true);
            builder.pop();

            builder.push("Base Forms ( Human / Villager / Player ) & Etc");
            // defineInRange with 25.0, 12.0 and MAX stores 25 as the default and treats any stored
            // value below 12 as invalid. A file holding 10.0 fails this check, and the spec's
            // correction replaces it.
            this.base_form_health = builder.comment("Default 25").defineInRange("Sets Base Form's Max health", 25.0, 12.0, Double.MAX_VALUE);
            this.base_form_damage = builder.comment("Default 7").defineInRange("Sets Base Form's Damage", 7.0, 4.0, Double.MAX_VALUE);
            this.base_form_regeneration = builder.comment("Default true").define("Should Base Forms regenerate?", true);
            this.base_form_climb = builder.comment("Default true").define("Should Base Forms climb?", true);
            this.base_form_screen_shake = builder.comment("Default true").define("Should Base Forms cause a screen shake when roaring?", true);
            // The only toggle in the base form section that defaults to false; every other boolean
            // there defaults to true.
            this.base_form_canHaveChestplate = builder.comment("Default false").define("Should ( certain ) Base Forms have the ability to wear chestplates as well?", false);
            this.human_form_armor = builder.comment("Default true").define("Should Human Forms be able to wear armor and take armor on death ( wave needs to be atleast 4 )?", true);
            this.player_form_armor = builder.comment("Default true").define("Should Player Forms be able to wear armor and take your armor on death ( no restrictions )?", true);
            this.player_form_breaks_blocks = builder.comment("Default true").define("Should PLAYER Forms break blocks?", true);
            this.pillager_form_use_crossbow = builder.comment("Default true").define("Should Pillager Forms use Crossbows?", true);
            this.vindicator_form_use_axe = builder.comment("Default true").define("Should Vindicator Forms use iron axes?", true);
            this.drowned_form_use_trident = builder.comment("Default true").define("Should Drowned Forms use tridents that they can throw?", true);
            this.drowned_form_use_fishing_rod = builder.comment("Default true").define("Should Drowned Forms use fishing rods to reel targets closer?", true);
            this.evoker_form_use_totem = builder.comment("Default true").define("Should Evoker Forms use Totems of Undying?", true);
            this.evoker_form_spellcast = builder.comment("Default true").define("Should Evoker Forms be able to cast spells and spawn pod infectors?", true);
            // Unlike the surrounding entries, this list gets no comment call, so no Default note
            // is attached to it. The default holds four minecraft: potion ids.
            this.buffing_potions = builder.defineList("Potions that are used by the player form to buff the flood forms , NOT effects", Lists.newArrayList("minecraft:fire_resistance", "minecraft:regeneration", "minecraft:strength", "minecraft:resistance"), o -> o instanceof String);
            this.use_potions = builder.comment("Default true").define("Should some Flood Forms use Potions?", true);
            // Both potion cooldowns are int ranges with a floor of 1 and a ceiling of
            // Integer.MAX_VALUE, so 0 and negatives are rejected.
            this.buff_potion_cooldown = builder.comment("Default 100").defineInRange("Sets the time before throwing a potion when buffing", 100, 1, Integer.MAX_VALUE);
            this.negative_potion_cooldown = builder.comment("Default 100").defineInRange("Sets the time before throwing a potion when debuffing targets", 100, 1, Integer.MAX_VALUE);
            // Mixed literals pick an overload here. With Double.MAX_VALUE as the maximum, only the
            // double version of defineInRange fits, so the int 0 is widened to 0.0 and the entry
            // is a double range starting at zero.
            this.base_form_gun_usage_factor = builder.comment("Default 1.0").defineInRange("For non-vanilla base forms, this factor will modify how often the Flood can spawn with any gun or weapon", 1.0, 0, Double.MAX_VALUE);
            builder.pop();

            builder.push("Marine Forms");
            this.marine_form_health = builder.comment("Default 35").defineInRange("Sets Marine Form's Max health", 35.0, 15.0, Double.MAX_VALUE);
            this.marine_form_damage = builder.comment("Default 12").defineInRange("Sets Marine Form's Damage", 12.0, 4.0, Double.MAX_VALUE);
            this.marine_form_regeneration = builder.comment("Default true").define("Should Marine Forms regenerate?", true);
            this.marine_form_climb = builder.comment("Default true").define("Should Marine Forms climb?", true);
            this.marine_form_breaks_blocks = builder.comment("Default true").define("Should Marine Forms break blocks?", true);
            this.marine_form_use_guns = builder.comment("Default true").define("Should Marine Forms use guns?", true);
            this.marine_form_aggro_despawn = builder.comment("Default true").define("Should Marine Forms NOT despawn after they have seen a target for too long?", true);
            // Aggro tick counts come from define with an int default, so they are unbounded
            // Integer entries. 8000 ticks is 400 seconds at the standard 20 ticks per second.
            this.marine_form_aggro_ticks = builder.comment("Default 8000").define("Sets Marine's time before it should STOP despawning when it has seen a target for too long", 8000);
            // defineList takes the default list and an element validator. This validator accepts
            // any String, so an empty list passes and so does any gun name, known or not.
            this.marine_form_guns = builder.defineList("Guns that can be used by the marine forms", Lists.newArrayList(
                    "mangler",
                    "mk50_sidekick",
                    "m6_magnum",
                    "m90_shotgun",
                    "needler",
                    "m7_smg",
                    "ma5b_rifle"
            ), o -> o instanceof String);
            builder.pop();

            builder.push("Sangheili Forms");
            this.sangheili_form_health = builder.comment("Default 65").defineInRange("Sets Sangheili Form's Max health", 65.0, 20.0, Double.MAX_VALUE);
            this.sangheili_form_damage = builder.comment("Default 15").defineInRange("Sets Sangheili Form's Damage", 15.0, 5.0, Double.MAX_VALUE);
            this.sangheili_form_regeneration = builder.comment("Default true").define("Should Sangheili Forms regenerate?", true);
            this.sangheili_form_climb = builder.comment("Default true").define("Should Sangheili Forms climb?", true);
            this.sangheili_form_breaks_blocks = builder.comment("Default true").define("Should Sangheili Forms break blocks?", true);
            this.sangheili_form_tremble_walk = builder.comment("Default true").define("Should Sangheili Forms make your screen tremble when they walk?", true);
            this.sangheili_form_use_guns = builder.comment("Default true").define("Should Sangheili Forms use guns?", true);
            this.sangheili_form_use_energy_swords = builder.comment("Default true").define("Should Sangheili Forms use Energy Swords?", true);
            this.sangheili_form_use_bloodblades = builder.comment("Default true").define("Should Sangheili Forms use Bloodblades?", true);
            this.sangheili_form_aggro_despawn = builder.comment("Default true").define("Should Sangheili Forms NOT despawn after they have seen a target for too long?", true);
            this.sangheili_form_glow = builder.comment("Default true").define("Should Sangheili Forms glow in the dark? MAY BE OVERWRITTEN WHEN USING SHADERS", true);
            this.sangheili_form_aggro_ticks = builder.comment("Default 7500").define("Sets Sangheili's time before it should STOP despawning when it has seen a target for too long", 7500);
            // Same seven defaults as the marine list, but built as a second ArrayList, so the two
            // defaults do not share one list object.
            this.sangheili_form_guns = builder.defineList("Guns that can be used by the sangheili forms", Lists.newArrayList(
                    "mangler",
                    "mk50_sidekick",
                    "m6_magnum",
                    "m90_shotgun",
                    "needler",
                    "m7_smg",
                    "ma5b_rifle"
            ), o -> o instanceof String);
            builder.pop();

            builder.push("Brute Forms");
            this.brute_form_health = builder.comment("Default 90").defineInRange("Sets Brute Form's Max health", 90.0, 35.0, Double.MAX_VALUE);
            this.brute_form_damage = builder.comment("Default 20").defineInRange("Sets Brute Form's Damage", 20.0, 10.0, Double.MAX_VALUE);
            this.brute_form_regeneration = builder.comment("Default true").define("Should Brute Forms regenerate?", true);
            this.brute_form_climb = builder.comment("Default true").define("Should Brute Forms climb?", true);
            this.brute_form_breaks_blocks = builder.comment("Default true").define("Should Brute Forms break blocks?", true);
            this.brute_form_tremble_walk = builder.comment("Default true").define("Should Brute Forms make your screen tremble when they walk?", true);
            this.brute_form_use_guns = builder.comment("Default true").define("Should Brute Forms use guns?", true);
            this.brute_form_use_gravity_hammers = builder.comment("Default true").define("Should Brute Forms use Gravity Hammers?", true);
            this.brute_form_aggro_despawn = builder.comment("Default true").define("Should Brute Forms NOT despawn after they have seen a target for too long?", true);
            this.brute_form_aggro_ticks = builder.comment("Default 5000").define("Sets Brute's time before it should STOP despawning when it has seen a target for too long", 5000);
            // Brute defaults differ from the marine and sangheili lists: three entries, of which
            // only mangler also appears in those lists.
            this.brute_form_guns = builder.defineList("Guns that can be used by the brute forms", Lists.newArrayList(
                    "mangler",
                    "cqs48_shotgun",
                    "brute_shot"
            ), o -> o instanceof String);
            builder.pop();

            builder.push("Jackal Forms");
            this.jackal_form_health = builder.comment("Default 30").defineInRange("Sets Jackal Form's Max health", 30.0, 10.0, Double.MAX_VALUE);
            this.jackal_form_damage = builder.comment("Default 10").defineInRange("Sets Jackal Form's Damage", 10.0, 3.0, Double.MAX_VALUE);
            this.jackal_form_regeneration = builder.comment("Default true").define("Should Jackal Forms regenerate?", true);
            this.jackal_form_climb = builder.comment("Default true").define("Should Jackal Forms climb?", true);
            this.jackal_form_breaks_blocks = builder.comment("Default true").define("Should Jackal Forms break blocks?", true);
            this.jackal_form_use_guns = builder.comment("Default true").define("Should Jackal Forms use guns?", true);
            this.jackal_form_aggro_despawn = builder.comment("Default true").define("Should Jackal Forms NOT despawn after they have seen a target for too long?", true);
            this.jackal_form_aggro_ticks = builder.comment("Default 7000").define("Sets Jackal's time before it should STOP despawning when it has seen a target for too long", 7000);
            // A one-element default; needler is also in the marine and sangheili defaults.
            this.jackal_form_guns = builder.defineList("Guns that can be used by the jackal forms", Lists.newArrayList(
                    "needler"
            ), o -> o instanceof String);
            builder.pop();
            
            builder.push("Carrier Forms");
            this.carrier_form_health = builder.comment("Default 35").defineInRange("Sets Carrier Form's Max health", 35.0, 10.0, Double.MAX_VALUE);
            // The range minimum equals the default, 0.0. Zero damage is the lowest allowed value
            // and negatives are rejected.
            this.carrier_form_damage = builder.comment("Default 0").defineInRange("Sets Carrier Form's Damage", 0.0, 0.0, Double.MAX_VALUE);
            this.carrier_form_explosion_damage = builder.comment("Default 2.75").defineInRange("Sets the damage of the explosion of the carrier form", 2.75, 0, Double.MAX_VALUE);
            this.carrier_form_regeneration = builder.comment("Default true").define("Should Carrier Forms regenerate?", true);
            // base_form_age and base_to_carrier_form_age name base forms but are defined while
            // Carrier Forms is pushed. Their paths therefore sit under Mob Stuff then Carrier
            // Forms, not in the base form section.
            this.base_form_age = builder.comment("Default true").define("Should Base Forms age and turn into carrier forms?", true);
            // 10000 ticks is 500 seconds at 20 ticks per second. The value is an unbounded int.
            this.base_to_carrier_form_age = builder.comment("Default 10000").define("Time in ticks until any base form ages and turns into a carrier form", 10000);
            this.carrier_form_aggro_despawn = builder.comment("Default true").define("Should Carrier Forms NOT despawn after they have seen a target for too long?", true);
            this.carrier_form_aggro_ticks = builder.comment("Default 7000").define("Sets Carrier's time before it should STOP despawning when it has seen a target for too long", 7000);
            this.carrier_form_screen_shake = builder.comment("Default true").define("Should Carrier Forms cause a screen shake when exploding?", true);
            builder.pop();
            
            builder.push("Thrasher Forms");
            this.thrasher_form_health = builder.comment("Default 70").defineInRange("Sets Thrasher Form's Max health", 70.0, 25.0, Double.MAX_VALUE);
            this.thrasher_form_damage = builder.comment("Default 18").defineInRange("Sets Thrasher Form's Damage", 18.0, 6.0, Double.MAX_VALUE);
            this.thrasher_form_regeneration = builder.comment("Default true").define("Should Thrasher Forms regenerate?", true);
            this.thrasher_form_aggro_despawn = builder.comment("Default true").define("Should Thrasher Forms NOT despawn after they have seen a target for too long?", true);
            this.thrasher_form_aggro_ticks = builder.comment("Default 5000").define("Sets Thrasher's time before it should STOP despawning when it has seen a target for too long", 5000);
            this.thrasher_form_screen_shake = builder.comment("Default true").define("Should Thrasher Forms cause screen shakes?", true);
            // The same key text is defined again under Pure Forms for tank_form_tremble_walk. The
            // two entries do not collide because each sits under a different pushed section.
            this.thrasher_form_tremble_walk = builder.comment("Default true").define("Should Tank Forms make your screen tremble when they walk?", true);
            builder.pop();

            builder.push("Pod Infector");
            // Pod infector health has a floor of 2.0 and damage a floor of 1.0, while the extra
            // explosion damage may go down to 0.0.
            this.pod_infector_health = builder.comment("Default 5").defineInRange("Sets Pod Infector's Max health", 5.0, 2.0, Double.MAX_VALUE);
            this.pod_infector_damage = builder.comment("Default 3").defineInRange("Sets Pod Infector's Damage", 3.0, 1.0, Double.MAX_VALUE);
            this.pod_infector_extra_explosion_damage = builder.comment("Default 1.25").defineInRange("Sets Pod Infector's Explosion's Damage", 1.25, 0.0, Double.MAX_VALUE);
            // 50 ticks is 2.5 seconds at 20 ticks per second. The entry is unbounded, so 0 or
            // negative values pass the spec.
            this.pod_infector_ticks_before_exploding = builder.comment("Default 50").define("Pod Infector cooldown time in ticks before bursting", 50);
            this.pod_form_regeneration = builder.comment("Default true").define("Should Pod Infectors regenerate?", true);
            this.pod_infector_screen_shake = builder.comment("Default true").define("Should Pod Infectors cause a screen shake when exploding?", true);
            // Defaults to false, unlike the other pod infector toggles.
            this.pod_infector_instant_latch_kill = builder.comment("Default false").define("Should Pod Infectors instakill the creature when it latches onto it? (Very OP, but canonically accurate to the real Flood)", false);
            builder.pop();
            
            builder.push("Flood Tadpoles");
            this.flood_tadpole_health = builder.comment("Default 4").defineInRange("Sets Flood Tadpole's Max health", 4.0, 1.0, Double.MAX_VALUE);
            // 2400 ticks is two minutes at 20 ticks per second; unbounded int.
            this.flood_tadpole_to_pod_infector_age = builder.comment("Default 2400").define("Time in ticks until any flood tadpole ages and turns into a pod infector", 2400);
            builder.pop();

            builder.push("Enderman Form");
            this.enderman_form_health = builder.comment("Default 55").defineInRange("Sets Enderman Form's Max health", 55.0, 15.0, Double.MAX_VALUE);
            this.enderman_form_damage = builder.comment("Default 11").defineInRange("Sets Enderman Form's Damage", 11.0, 3.0, Double.MAX_VALUE);
            this.enderman_form_screen_shake = builder.comment("Default true").define("Should Enderman Forms cause a screen shake?", true);
            this.enderman_form_regeneration = builder.comment("Default true").define("Should Enderman Forms regenerate?", true);
            this.enderman_form_reinforcements = builder.comment("Default true").define("Should Enderman Forms bring reinforcements with teleportation?", true);
            this.enderman_form_teleportation = builder.comment("Default true").define("Should Enderman Forms use teleportation abilities?", true);
            // Unbounded int, default 15. The key text tells users that larger numbers lower the
            // teleport chance, and nothing here keeps the value above zero.
            this.enderman_form_tp_chance = builder.comment("Default 15").define("Sets Enderman Form's chance per tick to teleport, a higher number equals a lower chance", 15);
            this.enderman_form_sensible_to_water = builder.comment("Default true").define("Should Enderman Forms take damage when in contact with water?", true);
            this.enderman_form_aggro_despawn = builder.comment("Default true").define("Should Enderman Forms NOT despawn after they have seen a target for too long?", true);
            this.enderman_form_aggro_ticks = builder.comment("Default 7500").define("Sets Enderman Form's time before it should STOP despawning when it has seen a target for too long", 7500);
            builder.pop();

            builder.push("Maw Form");
            this.maw_form_health = builder.comment("Default 75").defineInRange("Sets Maw Form's Max health", 75.0, 30.0, Double.MAX_VALUE);
            this.maw_form_damage = builder.comment("Default 20").defineInRange("Sets Maw Form's Damage", 20.0, 5.0, Double.MAX_VALUE);
            this.maw_form_regeneration = builder.comment("Default true").define("Should Maw Forms regenerate?", true);
            this.maw_claw_form_damage = builder.comment("Default 3").defineInRange("Sets Maw Claw Form's Damage", 3.0, 0.0, Double.MAX_VALUE);
            builder.pop();

            builder.push("Flooded Golems");
            this.flooded_golem_health = builder.comment("Default 120").defineInRange("Sets Flooded Golem's Max health", 120.0, 50.0, Double.MAX_VALUE);
            this.flooded_golem_damage = builder.comment("Default 25").defineInRange("Sets Flooded Golem's Damage", 25.0, 10.0, Double.MAX_VALUE);
            // Armor is a double range with floor 10.0 and default 30.0, beside health (120.0,
            // floor 50.0) and damage (25.0, floor 10.0).
            this.flooded_golem_armor = builder.comment("Default 30").defineInRange("Sets Flooded Golem's Armor", 30.0, 10.0, Double.MAX_VALUE);
            this.flooded_golem_breaks_blocks = builder.comment("Default true").define("Should Flooded Golems break blocks?", true);
            this.flooded_golem_aggro_despawn = builder.comment("Default true").define("Should Flooded Golems NOT despawn after they have seen a target for too long?", true);
            this.flooded_golem_aggro_ticks = builder.comment("Default 5000").define("Sets Flooded Golem's time before it should STOP despawning when it has seen a target for too long", 5000);
            this.unarmed_flooded_golem_spawn = builder.comment("Default true").define("If the Flooded Golem should have a chance to spawn a disarmed version of itself at death, when the armor doesn't die, but the biomass does", true);
            this.flooded_golem_screen_shake = builder.comment("Default true").define("If the Flooded Golem should perform screen shakes", true);
            this.flooded_golem_tremble_walk = builder.comment("Default true").define("If the Flooded Golem should perform little screen shakes when walking for a touch of realism, same as sangheili", true);
            this.flooded_golem_regeneration = builder.comment("Default true").define("If the Flooded Golem should regenerate little by little and cover the biomass with the regenerated and armed shell", true);
            builder.pop();

            builder.push("Keymind Forms");
            this.keymind_form_screen_shake = builder.comment("Default true").define("Should Keymind Forms cause a screen shake?", true);
            builder.pop();

            builder.push("Juggernaut Forms");
            this.juggernaut_form_health = builder.comment("Default 325").defineInRange("Sets Juggernaut Form's Max health", 325.0, 125.0, Double.MAX_VALUE);
            this.juggernaut_form_damage = builder.comment("Default 25").defineInRange("Sets Juggernaut Form's Damage", 25.0, 8.0, Double.MAX_VALUE);
            this.juggernaut_form_regeneration = builder.comment("Default true").define("Should Juggernaut Forms regenerate?", true);
            this.juggernaut_form_climb = builder.comment("Default true").define("Should Juggernaut Forms climb?", true);
            this.juggernaut_form_breaks_blocks = builder.comment("Default true").define("Should Juggernaut Forms break blocks?", true);
            this.juggernaut_form_tremble_walk = builder.comment("Default true").define("Should Juggernaut Forms make your screen tremble when they walk?", true);
            builder.pop();

            builder.push("Blightstalker Forms");
            this.blightstalker_form_health = builder.comment("Default 280").defineInRange("Sets Blightstalker Form's Max health", 280.0, 110.0, Double.MAX_VALUE);
            this.blightstalker_form_damage = builder.comment("Default 20").defineInRange("Sets Blightstalker Form's Damage", 20.0, 10.0, Double.MAX_VALUE);
            this.blightstalker_form_regeneration = builder.comment("Default true").define("Should Blightstalker Forms regenerate?", true);
            // The 50% boost appears only in the key text; it is not a config value of its own.
            this.blightstalker_form_terrain_advantage = builder.comment("Default true").define("Should Blightstalker Forms have the terrain advantage ability? Basically if they are near enough blightland blocks their health and damage attributes will be boosted by 50%", true);
            this.blightstalker_form_climb = builder.comment("Default true").define("Should Blightstalker Forms climb?", true);
            this.blightstalker_form_breaks_blocks = builder.comment("Default true").define("Should Blightstalker Forms break blocks?", true);
            this.blightstalker_form_tremble_walk = builder.comment("Default true").define("Should Blightstalker Forms make your screen tremble when they walk?", true);
            builder.pop();
            
            builder.push("Tyrant Forms");
            this.tyrant_form_health = builder.comment("Default 225").defineInRange("Sets Tyrant Form's Max health", 225.0, 100.0, Double.MAX_VALUE);
            this.tyrant_form_damage = builder.comment("Default 20").defineInRange("Sets Tyrant Form's Damage", 20.0, 7.0, Double.MAX_VALUE);
            this.tyrant_form_screen_shake = builder.comment("Default true").define("Should Tyrant Forms cause a screen shake?", true);
            this.tyrant_form_regeneration = builder.comment("Default true").define("Should Tyrant Forms regenerate?", true);
            this.tyrant_form_climb = builder.comment("Default true").define("Should Tyrant Forms climb?", true);
            this.tyrant_form_tremble_walk = builder.comment("Default true").define("Should Tyrant Forms make your screen tremble when they walk?", true);
            this.tyrant_form_spit_acid = builder.comment("Default true").define("Should Tyrant Forms stop and spit acid from time to time / 20 seconds (BEAUTIFULLY ANIMATED BTW)?", true);
            builder.pop();

            builder.push("Gnasher Forms");
            this.gnasher_form_health = builder.comment("Default 144").defineInRange("Sets Gnasher Form's Max health", 144.0, 38.0, Double.MAX_VALUE);
            this.gnasher_form_damage = builder.comment("Default 18").defineInRange("Sets Gnasher Form's Damage", 18.0, 6.0, Double.MAX_VALUE);
            this.gnasher_form_screen_shake = builder.comment("Default true").define("Should Gnasher Forms cause a screen shake?", true);
            this.gnasher_form_regeneration = builder.comment("Default true").define("Should Gnasher Forms regenerate?", true);
            this.gnasher_form_jump = builder.comment("Default true").define("Should Gnasher Forms jump out of the water like dolphins?", true);
            this.gnasher_form_detect_bleeding = builder.comment("Default true").define("Should Gnasher Forms detect bleeding entities from afar?", true);
            this.gnasher_form_roam_together = builder.comment("Default true").define("Should Gnasher Forms follow other gnashers to roam the world together", true);
            builder.pop();
            
            builder.push("Pure Forms");
            this.pure_form_regeneration = builder.comment("Default true").define("Should Pure Forms regenerate?", true);
            this.pure_form_climb = builder.comment("Default true").define("Should Pure Forms climb?", true);
            this.pure_form_breaks_blocks = builder.comment("Default true").define("Should Pure Forms break blocks?", true);
            // Tank, stalker, ranged and gaunt values are defined while Pure Forms is pushed, so
            // all of them live in that subsection.
            this.tank_form_health = builder.comment("Default 125").defineInRange("Sets Tank Form's Max health", 125.0, 20.0, Double.MAX_VALUE);
            this.tank_form_damage = builder.comment("Default 20").defineInRange("Sets Tank Form's Damage", 20.0, 5.0, Double.MAX_VALUE);
            this.tank_form_tremble_walk = builder.comment("Default true").define("Should Tank Forms make your screen tremble when they walk?", true);
            this.stalker_form_health = builder.comment("Default 35").defineInRange("Sets Stalker Form's Max health", 35.0, 10.0, Double.MAX_VALUE);
            this.stalker_form_damage = builder.comment("Default 10").defineInRange("Sets Stalker Form's Damage", 10.0, 2.0, Double.MAX_VALUE);
            this.ranged_form_health = builder.comment("Default 50").defineInRange("Sets Ranged Form's Max health", 50.0, 20.0, Double.MAX_VALUE);
            this.ranged_form_ranged_damage = builder.comment("Default 5").defineInRange("Sets Ranged Form's Ranged Damage", 5.0, 2.0, Double.MAX_VALUE);
            this.gaunt_form_health = builder.comment("Default 70").defineInRange("Sets Gaunt Form's Max health", 70.0, 25.0, Double.MAX_VALUE);
            this.gaunt_form_damage = builder.comment("Default 15").defineInRange("Sets Gaunt Form's Ranged Damage", 15.0, 5.0, Double.MAX_VALUE);
            this.gaunt_form_pods_following = builder.comment("Default true").define("Should Pod Infectors stay near Gaunt Forms and follow them just like in the games?", true);
            builder.pop();

            builder.push("Bomber Forms");
            this.bomber_form_health = builder.comment("Default 75").defineInRange("Sets Bomber Form's Max health", 75.0, 30.0, Double.MAX_VALUE);
            this.bomber_form_damage = builder.comment("Default 10").defineInRange("Sets Bomber Form's Damage", 10.0, 4.0, Double.MAX_VALUE);
            // The literals 3 and 0 are ints, but with a double maximum only the double overload of
            // defineInRange applies. The default therefore becomes 3.0 and the floor 0.0.
            this.bomber_form_explosion_damage = builder.comment("Default 3.0").defineInRange("Sets the damage of the explosion of the bomber form", 3, 0, Double.MAX_VALUE);
            this.bomber_form_regeneration = builder.comment("Default true").define("Should Bomber Forms regenerate?", true);
            this.bomber_form_aggro_despawn = builder.comment("Default true").define("Should Bomber Forms NOT despawn after they have seen a target for too long?", true);
            this.bomber_form_aggro_ticks = builder.comment("Default 4000").define("Sets Bomber's time before it should STOP despawning when it has seen a target for too long", 7000);
            this.bomber_form_screen_shake = builder.comment("Default true").define("Should Bomber Forms cause a screen shake when exploding?", true);
            this.bomber_form_lift_target = builder.comment("Default true").define("Should Bomber Forms lift the player in the air from time to time?", true);
            this.bomber_form_breaks_blocks = builder.comment("Default true").define("Should Bomber Forms break blocks?", true);
            this.bomber_form_throw_bombs = builder.comment("Default true").define("Should Bomber Forms throw bombs?", true);
            builder.pop();
            
            builder.push("Deficient Forms");
            this.deficient_form_regeneration = builder.comment("Default true").define("Should Deficient Forms regenerate?", true);
            builder.pop();

            builder.push("Flooded Creeper");
            this.flooded_creeper_health = builder.comment("Default 30").defineInRange("Sets Flooded Creeper's Max health", 30.0, 10.0, Double.MAX_VALUE);
            this.flooded_creeper_damage = builder.comment("Default 5").defineInRange("Sets Flooded Creeper's Damage", 5.0, 2.0, Double.MAX_VALUE);
            this.flooded_creeper_form_screen_shake = builder.comment("Default true").define("Should Flooded Creeper Forms cause a screen shake?", true);
            // The floor of 3.5 is half of the default 7.0.
            this.flooded_creeper_explosion_damage = builder.comment("Default 7.0").defineInRange("Sets Flooded Creeper's Explosion's Damage", 7.0,3.5, Double.MAX_VALUE);
            this.flooded_creeper_aggro_despawn = builder.comment("Default true").define("Should Flooded Creeper NOT despawn after they have seen a target for too long?", true);
            this.flooded_creeper_aggro_ticks = builder.comment("Default 3000").define("Sets Flooded Creeper's time before it should STOP despawning when it has seen a target for too long", 3000);
            this.flooded_creeper_climb = builder.comment("Default true").define("Should Flooded Creepers climb?", true);
            this.flooded_creeper_wall_breach_ability = builder.comment("Default true").define("Should Flooded Creepers have the smart ability to explode and breach walls when it cannot reach the player?", true);
            builder.pop();

            // The two proto graveminds get health floors of 175.0 and 300.0 under defaults of
            // 500.0 and 800.0. Their explosion damages may drop to 0.
            builder.push("Proto Graveminds / Graveminds");
            this.protogravemind_one_health = builder.comment("Default 500").defineInRange("Sets Proto Gravemind One's Max health", 500.0, 175.0, Double.MAX_VALUE);
            this.protogravemind_one_explosion_damage = builder.comment("Default 5.0").defineInRange("Sets the damage of the explosion of the proto gravemind one", 5.0, 0, Double.MAX_VALUE);
            this.protogravemind_two_health = builder.comment("Default 800").defineInRange("Sets Proto Gravemind Two's Max health", 800.0, 300.0, Double.MAX_VALUE);
            this.protogravemind_two_explosion_damage = builder.comment("Default 8.0").defineInRange("Sets the damage of the explosion of the proto gravemind two", 8.0, 0, Double.MAX_VALUE);
            // The key text only describes values above 0. As an unbounded int, the entry also
            // stores 0 or negative numbers unchanged.
            this.protogravemind_death_cooldown_minutes = builder.comment("Default 20").define("If set above 0, this value will determine how many minutes are needed before a proto gravemind can be formed naturally by base forms again after dying", 20);
            // Per the key text, a kill of a player counts ten times this value, so the default 3
            // would become 30.
            this.protogravemind_intel_per_kill = builder.comment("Default 3").define("The intel a proto gravemind accumulates with a 10% if a flood form kills an enemy within 100 blocks, this value is multiplied by 10 if the enemy creature was a player", 3);
            this.protogravemind_intel_per_blockspread = builder.comment("Default 20").define("The maximum intel a proto gravemind can accumulate everytime the blocks spread some more, minimum is 10 points", 20);
            this.protogravemind_wave_points_per_blockspread = builder.comment("Default 5000").define("The wave points a proto gravemind accumulates everytime the blocks spread some more", 5000);
            // Unbounded int. Its default of 300 equals the reinforcement rate's default below, but
            // the two are independent entries.
            this.protogravemind_intel_milestone_coefficient = builder.comment("Default 300").define("The intel number that defines how many more intel points need to be accumulated before a milestone is completed from the previous one",300);
            this.protogravemind_intel_reinforcement_rate = builder.comment("Default 300").define("The rate in which the proto gravemind summons reinforcements",300);
            this.protogravemind_intel_bombing_rate = builder.comment("Default 800").define("The rate in which the proto gravemind summons different bombs",800);
            // Default 1000; a plain define, so any Integer is accepted.
            this.protogravemind_intel_required_for_level2 = builder.comment("Default 1000").define("Intel mass required for the proto gravemind one to evolve into a proto gravemind two",1000);
            this.protogravemind_screen_shake = builder.comment("Default true").define("Should Proto Graveminds cause screen shakes when certain events fire it to do so?", true);
            this.protogravemind_regeneration = builder.comment("Default true").define("Should Proto Graveminds have the ability to regenerate?", true);
            // Summon lists hold namespaced dotf: entity ids. Proto Gravemind I's default has
            // eleven, including dotf:pod_infector and dotf:flooded_creeper, which Proto Gravemind
            // II's fourteen leave out.
            this.protogravemind_one_summons = builder.defineList("List of flood mobs that can be summoned directly by the Proto Gravemind I as reinforcements", Lists.newArrayList(
                    "dotf:human_form",
                    "dotf:villager_form",
                    "dotf:vindicator_form",
                    "dotf:evoker_form",
                    "dotf:pillager_form",
                    "dotf:carrier_form",
                    "dotf:pod_infector",
                    "dotf:marine_form",
                    "dotf:sangheili_form",
                    "dotf:jackal_form",
                    "dotf:flooded_creeper"
            ), o -> o instanceof String);
            // Beyond the nine ids shared with the first list, Proto Gravemind II's default adds
            // dotf:brute_form, dotf:enderman_form, dotf:bomber_form, dotf:flooded_golem and
            // dotf:tank_form.
            this.protogravemind_two_summons = builder.defineList("List of flood mobs that can be summoned directly by the Proto Gravemind II as reinforcements", Lists.newArrayList(
                    "dotf:human_form",
                    "dotf:villager_form",
                    "dotf:vindicator_form",
                    "dotf:evoker_form",
                    "dotf:pillager_form",
                    "dotf:carrier_form",
                    "dotf:marine_form",
                    "dotf:sangheili_form",
                    "dotf:jackal_form",
                    "dotf:brute_form",
                    "dotf:enderman_form",
                    "dotf:bomber_form",
                    "dotf:flooded_golem",
                    "dotf:tank_form"
            ), o -> o instanceof String);
            builder.pop();

            // Opens the Linkminds subsection. The two spreading areas, 20 and 25, are unbounded
            // ints, while the two health values are double ranges with floors 15.0 and 25.0.
            builder.push("Linkminds");
            this.linkmind_one_block_spreading_area = builder.comment("Default 20").define("The total area which the Linkmind I can infect for itself, BE AWARE that large numbers tend to create more lag", 20);
            this.linkmind_two_block_spreading_area = builder.comment("Default 25").define("The total area which the Linkmind II can infect for itself, BE AWARE that large numbers tend to create more lag", 25);
            this.linkmind_one_health = builder.comment("Default 30").defineInRange("Sets Linkmind One's Max health", 30.0, 15.0, Double.MAX_VALUE);
            this.linkmind_two_health = builder.comment("Default 55").defineInRange("Sets Linkmind Two's Max health", 55.0, 25.0, Double.MAX_VALUE);
            // Unbounded int, default 50. linkmindCountAllowsKeymindSpawns below defaults to 5, a
            // tenth of this cap.
            this.maximumLinkmindCap = builder.comment("Default 50").define("This will set the maximum number of linkminds that can spawn in a world", 50);
            // Per the key text, a kill of a player multiplies this value by 5, so the default 3
            // would become 15.
            this.linkmind_linking_mass_per_kill = builder.comment("Default 3").define("The linking mass a linkmind accumulates with a 10% if a flood form kills an enemy within 50 blocks, this value is multiplied by 5 if the enemy creature was a player", 3);
            this.linkmind_linking_mass_per_blockspread = builder.comment("Default 30").define("The maximum intel a proto gravemind can accumulate everytime the blocks spread some more, minimum is 15 points", 30);
            this.linkmind_linking_mass_milestone_coefficient = builder.comment("Default 400").define("The linking mass number that defines how many more linking points need to be accumulated before a linkmind milestone is completed from the previous one", 400);
            this.linkmind_wave_points_per_blockspread = builder.comment("Default 1000").define("The intel a linkmind accumulates everytime the blocks spread some more", 1000);
            this.linkmind_bombing_rate = builder.comment("Default 400").define("The rate in which the linkmind summons different bombs that spawn reinforcements based on the linkmind's level", 500);
            this.linkmindCountAllowsKeymindSpawns = builder.comment("Default 5").define("The minimum amount of linkminds existing in the world to allow keyminds to be formed", 5);
            this.linkmind_screen_shake = builder.comment("Default true").define("Should Linkminds cause screen shakes when certain events fire it to do so?", true);
            this.linkmind_regeneration = builder.comment("Default true").define("Should Linkminds have the ability to regenerate?", true);
            // Linkmind I's default list has a single entry. Linkmind II's below has eighteen,
            // among them dotf:player_form, dotf:witch_form, dotf:trader_form and
            // dotf:drowned_form, none of which appears in either proto gravemind default.
            this.linkmind_one_summons = builder.defineList("List of flood mobs that can be summoned directly by the Linkmind I as reinforcements", Lists.newArrayList(
                    "dotf:pod_infector"
            ), o -> o instanceof String);
            this.linkmind_two_summons = builder.defineList("List of flood mobs that can be summoned directly by the Linkmind II as reinforcements", Lists.newArrayList(
                    "dotf:pod_infector",
                    "dotf:human_form",
                    "dotf:player_form",
                    "dotf:villager_form",
                    "dotf:witch_form",
                    "dotf:trader_form",
                    "dotf:pillager_form",
                    "dotf:vindicator_form",
                    "dotf:evoker_form",
                    "dotf:drowned_form",
                    "dotf:carrier_form",
                    "dotf:marine_form",
                    "dotf:sangheili_form",
                    "dotf:enderman_form",
                    "dotf:brute_form",
                    "dotf:jackal_form",
                    "dotf:flooded_creeper",
                    "dotf:flooded_golem"
            ), o -> o instanceof String);
            builder.pop();

            // Transformations holds the conversion toggles and the source mob lists, and is still
            // nested under Mob Stuff.
            builder.push("Transformations");
            // Per the key text, the value is multiplied by the wave number. With the default 500,
            // a player or iron golem death in wave 3 would add 1500.
            this.player_golem_points = builder.comment("Default 500").define("How many points does the death of a player or iron golem by a flood form add to the flood evolution? This number will be multiplied by the number of the wave", 500);
            this.player_conversion = builder.comment("Default true").define("Should Pod Infectors transform players?", true);
            this.human_conversion = builder.comment("Default true").define("Should Pod Infectors transform zombies?", true);
            this.drowned_conversion = builder.comment("Default true").define("Should Pod Infectors transform drowned zombies?", true);
            this.villager_conversion = builder.comment("Default true").define("Should Pod Infectors transform villagers?", true);
            this.trader_conversion = builder.comment("Default true").define("Should Pod Infectors transform wandering traders?", true);
            this.witch_conversion = builder.comment("Default true").define("Should Pod Infectors transform witches?", true);
            this.pillager_conversion = builder.comment("Default true").define("Should Pod Infectors transform pillagers?", true);
            this.vindicator_conversion = builder.comment("Default true").define("Should Pod Infectors transform vindicators?", true);
            this.evoker_conversion = builder.comment("Default true").define("Should Pod Infectors transform evokers?", true);
            this.enderman_conversion = builder.comment("Default true").define("Should Pod Infectors transform endermans?", true);
            this.golem_conversion = builder.comment("Default true").define("Should Pod Infectors transform iron golems?", true);
            this.tyrant_conversion = builder.comment("Default true").define("Should Tremorsauruses (FROM ALEX'S CAVES) turn into tyrant forms?", true);
            this.thrasher_conversion = builder.comment("Default true").define("Should Ravagers and Gorillas (FROM ALEX'S MOBS) turn into thrasher forms?", true);
            // Defaults mix vanilla ids with ids from other mods, such as spore and
            // the_flesh_that_hates. The String check accepts ids from mods that are not present
            // just as readily.
            this.human_transformations = builder.defineList("Mobs that can turn into Human Forms", Lists.newArrayList("minecraft:zombie", "spore:inf_human","the_flesh_that_hates:flesh_human"), o -> o instanceof String);
            this.drowned_transformations = builder.defineList("Mobs that can turn into Drowned Forms", Lists.newArrayList("minecraft:drowned","rotted:marine"), o -> o instanceof String);
            this.villager_transformations = builder.defineList("Mobs that can turn into Villager Forms", Lists.newArrayList("minecraft:villager", "rotted:farmer", "guardvillagers:guard","spore:inf_villager","the_flesh_that_hates:flesh_villager"), o -> o instanceof String);
            this.trader_transformations = builder.defineList("Mobs that can turn into Trader Forms", Lists.newArrayList("minecraft:wandering_trader"), o -> o instanceof String);
            this.pillager_transformations = builder.defineList("Mobs that can turn into Pillager Forms", Lists.newArrayList("minecraft:pillager","spore:inf_pillager","the_flesh_that_hates:flesh_pillager"), o -> o instanceof String);
            this.witch_transformations = builder.defineList("Mobs that can turn into Witch Forms", Lists.newArrayList("minecraft:witch","spore:inf_witch","rotted:doctor"), o -> o instanceof String);
            this.vindicator_transformations = builder.defineList("Mobs that can turn into Vindicator Forms", Lists.newArrayList("minecraft:vindicator", "spore:inf_vindicator","the_flesh_that_hates:flesh_vindicator"), o -> o instanceof String);
            this.evoker_transformations = builder.defineList("Mobs that can turn into Evoker Forms", Lists.newArrayList("minecraft:evoker", "spore:inf_evoker"), o -> o instanceof String);
            this.enderman_transformations = builder.defineList("Mobs that can turn into Enderman Forms", Lists.newArrayList("minecraft:enderman"), o -> o instanceof String);
            this.golem_transformations = builder.defineList("Mobs that can turn into Flooded Golems", Lists.newArrayList("minecraft:iron_golem"), o -> o instanceof String);
            this.creeper_transformations = builder.defineList("Mobs that can turn into Flooded Creepers", Lists.newArrayList("minecraft:creeper"), o -> o instanceof String);
            this.tyrant_transformations = builder.defineList("Mobs that can turn into Tyrant Forms", Lists.newArrayList("alexscaves:tremorsaurus"), o -> o instanceof String);
            // Default has two ids, minecraft:ravager and alexsmobs:gorilla, the same two mobs that
            // thrasher_conversion's key text names.
            this.thrasher_transformations = builder.defineList("Mobs that can turn into Thrasher Forms", Lists.newArrayList("minecraft:ravager","alexsmobs:gorilla"), o -> o instanceof String);
            builder.pop();

            // The corpse and living body sections are sibling subsections under Mob Stuff.
            builder.push("Bodies / Corpses");
            this.corpse_spawn = builder.comment("Default true").define("Should corpses of the base forms have a chance to spawn after they get defeated?", true);
            this.corpse_head_shake_animation = builder.comment("Default true").define("Should corpses of the base forms have a shake animation applied to their head?", true);
            this.corpse_screen_shake_ground = builder.comment("Default true").define("Should corpses make your screen shake when falling to the ground?", true);
            builder.pop();

            builder.push("Living Bodies");
            this.living_bodies_regeneration = builder.comment("Default true").define("Should living base form bodies have the ability to regenerate?", true);
            this.living_bodies_spawn = builder.comment("Default true").define("Should living base form bodies spawn sometimes when base forms explode?", true);
            // Living body health is a double range with floor 5.0 and default 10.0.
            this.living_body_health = builder.comment("Default 10").defineInRange("Sets the living body's health", 10.0, 5.0, Double.MAX_VALUE);
            this.living_body_damage = builder.comment("Default 3").defineInRange("Sets the living body's damage", 5.0, 1.0, Double.MAX_VALUE);
            builder.pop();

            // Spawns holds the mob cap, the dimension filter list and the weighted spawn strings.
            builder.push("Spawns");
            // The key is the short identifier MobCap; unbounded int, default 100.
            this.mob_cap = builder.comment("Default 100").define("MobCap", 100);
            this.dimension_parameters = builder.comment("Default minecraft:is_overworld").defineList("Dictates in what biome the flood forms spawn", Lists.newArrayList("minecraft:is_overworld"), o -> o instanceof String);
            // The key text itself is the file key, so the format description doubles as the path.
            // Default entries follow the layout the key names, mob|weight|minimum|maximum. For
            // example, dotf:pod_infector|8|4|6 reads as weight 8 with a group from 4 to 6. Among
            // the thirty-one defaults, dotf:marine_form has the largest weight, 40.
            this.spawns = builder.defineList("mob|weight|minimum|maximum", Lists.newArrayList("dotf:pod_infector|8|4|6", "dotf:human_form|15|1|2", "dotf:player_form|11|1|1", "dotf:villager_form|13|1|2", "dotf:witch_form|7|1|2", "dotf:trader_form|4|1|2", "dotf:pillager_form|8|1|3", "dotf:vindicator_form|6|1|2", "dotf:evoker_form|3|1|2", "dotf:drowned_form|10|1|2" , "dotf:carrier_form|13|1|2|", "dotf:sangheili_form|30|1|1|", "dotf:marine_form|40|1|2|", "dotf:enderman_form|6|1|1|", "dotf:maw_form|2|1|1|", "dotf:flood_tadpole|1|1|2|", "dotf:flooded_golem|3|1|1|", "dotf:juggernaut_form|4|1|1|", "dotf:tyrant_form|7|1|1", "dotf:gnasher_form|5|1|1|", "dotf:bomber_form|3|1|1", "dotf:brute_form|20|1|1|", "dotf:flooded_creeper|5|1|1|", "dotf:grenadier_form|4|1|1|", "dotf:tank_form|10|1|1|", "dotf:stalker_form|10|1|1|", "dotf:ranged_form|10|1|1|", "dotf:jackal_form|25|1|3|", "dotf:thrasher_form|5|1|2|", "dotf:gaunt_form|15|1|1|", "dotf:blightstalker_form|3|1|1|"), o -> o instanceof String);
            // Same pipe layout for laboratory spawns. dotf:pod_infector|5|8|12 reads as weight 5
            // with a group of 8 to 12, the largest group among the five defaults.
            this.structure_spawns = builder.defineList("Mobs that spawn in laboratory type structures", Lists.newArrayList("dotf:pod_infector|5|8|12", "dotf:marine_form|25|1|3", "dotf:sangheili_form|15|1|2", "dotf:jackal_form|12|1|2", "dotf:brute_form|10|1|2"), o -> o instanceof String);
            builder.pop();

            builder.push("Horde");
            this.enable_horde = builder.comment("Default true").define("Should flood base forms hordes spawn?", true);
            // Horde size and timing are unbounded ints. Their defaults are 10 mobs, 2 added mobs
            // per odd wave as the key text puts it, 2000 ticks before spawning and 400 additional
            // ticks.
            this.mobSpawnAttempts = builder.comment("Default 10").define("Number of Mobs Spawning in a Horde", 10);
            this.additionalHordeMobs = builder.comment("Default 2").define("Number of mobs that will be added to the horde every odd wave",2);
            this.ticksBeforeHordeSpawning = builder.comment("Default 2000").define("Ticks before the horde spawning", 2000);
            this.additionalRandomizedTicks = builder.comment("Default 400").define("Additional horde ticks", 400);
            // The key texts tie each horde list to a starting wave: 3, 5 or 7.
            this.hordeMobsWave3 = builder.defineList("List of flood mobs that can be spawned to form a horde starting from wave 3 when a linkmind exists and has accumulated enough mass", Lists.newArrayList(
                    "dotf:human_form",
                    "dotf:villager_form",
                    "dotf:vindicator_form",
                    "dotf:evoker_form",
                    "dotf:pillager_form",
                    "dotf:carrier_form",
                    "dotf:trader_form",
                    "dotf:witch_form",
                    "dotf:pod_infector",
                    "dotf:marine_form"
            ), o -> o instanceof String);
            this.hordeMobsWave5 = builder.defineList("List of flood mobs that can be spawned to form a horde starting from wave 5 when a linkmind exists and has accumulated enough mass", Lists.newArrayList(
                    "dotf:human_form",
                    "dotf:villager_form",
                    "dotf:vindicator_form",
                    "dotf:evoker_form",
                    "dotf:pillager_form",
                    "dotf:carrier_form",
                    "dotf:trader_form",
                    "dotf:witch_form",
                    "dotf:pod_infector",
                    "dotf:marine_form",
                    "dotf:sangheili_form",
                    "dotf:jackal_form",
                    "dotf:brute_form",
                    "dotf:flooded_golem",
                    "dotf:flooded_creeper",
                    "dotf:enderman_form",
                    "dotf:bomber_form"
            ), o -> o instanceof String);
            this.hordeMobsWave7 = builder.defineList("List of flood mobs that can be spawned to form a horde starting from wave 7 when a linkmind exists and has accumulated enough mass", Lists.newArrayList(
                    "dotf:human_form",
                    "dotf:villager_form",
                    "dotf:vindicator_form",
                    "dotf:evoker_form",
                    "dotf:pillager_form",
                    "dotf:carrier_form",
                    "dotf:trader_form",
                    "dotf:witch_form",
                    "dotf:pod_infector",
                    "dotf:marine_form",
                    "dotf:sangheili_form",
                    "dotf:jackal_form",
                    "dotf:brute_form",
                    "dotf:flooded_golem",
                    "dotf:flooded_creeper",
                    "dotf:enderman_form",
                    "dotf:bomber_form",
                    "dotf:tyrant_form"
            ), o -> o instanceof String);
            builder.pop();

            // Targeting Tasks is the last subsection opened inside Mob Stuff.
            builder.push("Targeting Tasks");
            // Holds full namespaced entity ids such as minecraft:arrow, while blacklistMods below
            // holds bare mod ids such as fromtheshadows.
            this.blacklist = builder.defineList("Mobs Not Targeted", Lists.newArrayList("minecraft:bat", "minecraft:armor_stand", "minecraft:creeper","minecraft:ghast","minecraft:falling_block","minecraft:abstract_arrow","minecraft:arrow","minecraft:spectral_arrow","minecraft:trident"), o -> o instanceof String);
            this.blacklistMods = builder.defineList("All mods who's mobs the Flood CAN'T target, pass in the mod_id", Lists.newArrayList("fromtheshadows"), o -> o instanceof String);
            // Sixteen vanilla entity ids by default. Several, such as minecraft:zombie,
            // minecraft:witch and minecraft:iron_golem, also appear as sources in the
            // transformation lists.
            this.flood_attackers_list = builder.defineList("Mobs that TARGET flood forms", Lists.newArrayList("minecraft:zombie", "minecraft:skeleton", "minecraft:iron_golem", "minecraft:spider","minecraft:cave_spider","minecraft:witch","minecraft:drowned","minecraft:husk","minecraft:zombie_villager","minecraft:stray","minecraft:pillager","minecraft:enderman","minecraft:evoker","minecraft:vindicator","minecraft:ravager", "minecraft:vex"), o -> o instanceof String);
            this.villagers_running_from_flood = builder.comment("Default true").define("If true, villagers and wandering traders will run from the Flood", true);
            builder.pop();

            // Closes Mob Stuff; the sections after this are top-level siblings of Gun Settings.
            builder.pop();

            // Items & Weapons holds three child sections whose entries reuse the short keys Damage
            // and Reach Distance.
            builder.push("Items & Weapons");
            builder.push("Energy Sword");
            // The key Damage is also used under Gravity Hammer and Energy Stave. Each stays
            // distinct only because of its enclosing section, so moving one of these defines out
            // of its push and pop pair would put two entries on the same path.
            this.energy_sword_damage = builder.comment("Default 21").defineInRange("Damage", 16.0, 6.0, Double.MAX_VALUE);
            // Reach is a double range with floor 1.0; the gravity hammer's reach has a floor of
            // 1.3.
            this.energy_sword_reach = builder.comment("Default 3.3").defineInRange("Reach Distance", 3.3, 1.0, Double.MAX_VALUE);
            // Unbounded int, default 300.
            this.energy_sword_hits_required_for_evo = builder.comment("Default 300").define("The number required for an energy sword to fully evolve into a bloodblade when hitting/slaying a flood form", 300);
            builder.pop();

            builder.push("Gravity Hammer");
            this.gravity_hammer_damage = builder.comment("Default 25").defineInRange("Damage", 18.5, 8.0, Double.MAX_VALUE);
            this.gravity_hammer_reach = builder.comment("Default 3.75").defineInRange("Reach Distance", 3.75, 1.3, Double.MAX_VALUE);
            builder.pop();

            builder.push("Energy Stave");
            this.energy_stave_damage = builder.comment("Default 22.5").defineInRange("Damage", 20.0, 10.0, Double.MAX_VALUE);
            builder.pop();

            // Closes Items & Weapons; the next push opens another top-level section.
            builder.pop();

            builder.push("PERFORMANCE");
            // A single boolean, default false, in a section of its own.
            this.hasPerformanceModeOn = builder.comment("Default false").define("THIS IS A VALUE THAT SHOULD ONLY BE PUT TO TRUE IF YOU WANT BETTER PERFORMANCE WITH DAWN OF THE FLOOD, SETTING THIS TO TRUE WILL SLIGHTLY REDUCE / ALTER GAME QUALITY, AND I DON'T SUGGEST USING THIS FEATURE AS IT DOES NOT IMPROVE YOUR FRAMERATE CONSTANTLY / TOO MUCH", false);
            builder.pop();

            builder.push("Mod Structures");
            this.allowLabsToGenerate = builder.comment("Default true").define("Should this config option allow the laboratories to generate as structures?", true);
            // Structure names in this list are bare, with no namespace, like the gun lists.
            this.dynamicFloodBiomeStructures = builder.defineList("Flood structures that can be generated by the proto gravemind", Lists.newArrayList("small_flood_tree", "medium_flood_tree", "small_flood_stone1", "small_flood_stone2", "small_flood_stone3", "small_flood_stone4", "tyrant_remnants", "flood_outpost"), o -> o instanceof String);
            builder.pop();

            builder.push("Others");
            this.allowCustomSoundtrack = builder.comment("Default true").define("Should the mod play custom songs in a minecraft world instead of vanilla music?", true);
            this.camera_animations = builder.comment("Default true").define("If true, the camera of the player will move realistically like a body cam whenever items are used or in any other circumstances", true);
            this.hasPlayerCustomAnimations = builder.comment("Default true").define("If the player should have custom third person animations, VERY GREAT ADDITION BTW", true);
            this.hasCutscenesEnabled = builder.comment("Default true").define("If the player allow cutscenes to play on his screen, as this is related to daydreaming, visions and horrors that the player has as the flood arrives", true);
            this.hasJumpscaresEnabled = builder.comment("Default true").define("If the player allow jumpscares to play on his screen, as this is related to daydreaming, visions and horrors that the player has as the flood arrives", true);
            this.keepNormalMCCrosshair = builder.comment("Default false").define("If the normal minecraft crosshair should be active instead of the custom-made halo style one", false);
            this.allowsFogChanges = builder.comment("Default true").define("Allows the fog and atmosphere of the world change with the flood progressing", true);
            // Default 130.0 with floor 55. The int 55 is widened to 55.0 because the maximum is a
            // double.
            this.fogFactor = builder.comment("Default 130").defineInRange("Fog Factor for the atmosphere change", 130.0, 55, Double.MAX_VALUE);
            this.frag_grenade_moves_blocks = builder.comment("Default true").define("If the fragment grenade should move & break blocks when detonating", true);
            this.doBlocksMoveWithSomeExplosions = builder.comment("Default true").define("If certain explosions, like the carrier form one, should grief blocks around it and make them move", true);
            // Block ids use the namespace:path form. The one default, quark:sturdy_stone, also
            // seeds infectableBlockList in the Blightlands section, each in its own list object.
            this.blocksNotMovingWithExplosions = builder.defineList("Blocks that won't be moved by the custom explosions of the mod", Lists.newArrayList(
                    "quark:sturdy_stone"
            ), o -> o instanceof String);
            this.allowPortalSpawns = builder.comment("Default true").define("If otherworldy portals should spawn from time to time, these portals spawning flood enemies from time to time", true);
            this.portalTicksBeforeSpawn = builder.comment("Default 2800").define("Ticks before the portal spawning", 2800);
            this.customHaloInspiredMCMessages = builder.comment("Default true").define("If instead of the boring minecraft messages next to the game title when entering the game, you should have custom halo-inspired messages and quotes", true);
            // Both shake factors are double ranges from 0 upward. Zero is allowed, and the default
            // 1.0 is capped only by Double.MAX_VALUE.
            this.screenShakeFactor = builder.comment("Default 1.0").defineInRange("General screenshake factor, lowering this value will ease ALL screenshakes, DO NOT however confuse this with the camerashake factor", 1.0, 0, Double.MAX_VALUE);
            this.cameraShakeFactor = builder.comment("Default 1.0").defineInRange("General camerashake factor, lowering this value will ease ALL weapon camera shakes, DO NOT however confuse this with the screenshake factor", 1.0, 0, Double.MAX_VALUE);
            this.disableShipcrash = builder.comment("Default false").define("If the ship crash should be canceled, the Flood only appearing abruptly", false);
            this.shouldFloodFumesDropYourMainHandItem = builder.comment("Default true").define("When the player has the flood fumes, there's a chance that his main hand item will fall on the ground", true);
            this.sleepingProblemsNearProtoGravemind = builder.comment("Default true").define("Should the player experience sleeping problems if his bed is too close to the proto gravemind?", true);
            // Floor and default are both 1.0, so a multiplier under 1 is rejected. The key text
            // points to the mod list defined next.
            this.extraDamageToInfectionMods = builder.comment("Default 1").defineInRange("Multiplier of the base damage of each creature that will be added when the Flood deals damage to any infection mod mob or any other customly added in the option below non-infection mod, this value is 1 by default as we don't want to change the <<infection battles>>", 1.0, 1.0, Double.MAX_VALUE);
            this.infectionModsThatTakeExtraDamageList = builder.defineList("Infection Mods that the flood will adapt their damage to, basically dealing more damage to any creature that is from this mod (works with non-infection mods as well)", Lists.newArrayList("sculk_horde","spore","the_flesh_that_hates","fromanotherworld"), o -> o instanceof String);
            // The default holds four dotf: entity ids; like the other lists, any String element
            // passes.
            this.invalidMobDespawns = builder.defineList("Mobs that will not be despawned by the mod's system", Lists.newArrayList(
                    "dotf:proto_gravemind_one",
                    "dotf:proto_gravemind_two",
                    "dotf:juggernaut_form",
                    "dotf:linkmind_one"
            ), o -> o instanceof String);
            // Unbounded int, default 30.
            this.minimumDistanceFromTheShip = builder.comment("Default 30").define("The minimum distance the ship will take from the player when it dives from the sky, made to avoid hardcore deaths", 30);
            builder.pop();

            builder.push("Menu Options");
            this.allowCustomMenuSoundtrack = builder.comment("Default true").define("Should the mod play custom Halo soundtrack songs in the minecraft menu instead of vanilla music?", true);
            this.renderCustomModLogo = builder.comment("Default true").define("Should the mod automatically render the mod's logo underneath the minecraft one?", true);
            builder.pop();

            // The Blightlands holds the spreading, coremind and structure settings plus music and
            // ambience toggles.
            builder.push("The Blightlands");
            // Unbounded int, default 1800 ticks, which is 90 seconds at 20 ticks per second.
            this.blockSpreadingRate = builder.comment("Default 1800").define("The rate in ticks for the general blightland block spreading, the bigger the number, the slower the biome will spread, should be capped at minimum 1500", 1800);
            this.blockSpreadingArea = builder.comment("Default 70").define("The total area which the Flood or moreso the Proto Gravemind can infect for itself, BE AWARE that large numbers tend to create more lag", 70);
            this.successfulSpreadsNeeededToCreateACoremind = builder.comment("Default 15").define("The number which defines how many times should a proto gravemind successfully spread the blightlands before trying to spawn a coremind", 15);
            this.shouldTheProtoGravemindSpawnCoreminds = builder.comment("Default true").define("Should the proto gravemind generate coreminds every time it accomplishes it's maximum spread capacity per area?", true);
            this.canStructuresSpawnInBlightlands = builder.comment("Default true").define("Should the proto gravemind try to spawn actual structures from time to time, to try to make the biome more realistic and advance the progression?", true);
            // shouldCustomMusicPlayInGame is defined while The Blightlands is pushed, so its path
            // sits in that section even though it concerns music.
            this.shouldCustomMusicPlayInGame = builder.comment("Default true").define("Should custom mod music replace vanilla music in game too?", true);
            this.successfulSpreadsNeeededForStructures = builder.comment("Default 3").define("The number which defines how many times should a proto gravemind successfully spread the blightlands before allowing flood structures to spawn in the blightlands", 3);
            this.coremindStructureSize = builder.comment("Default 6").define("Actual size of the coremind structure generated by the graveminds", 6);
            // Default 30000. The key text tells users that the applied amount varies with
            // structure size, so this stored number is a base value.
            this.wavePointsAddedPerStructure = builder.comment("Default 30000").define("The wave points added when the blightlands create a biome structure, do note that this value will be modified depending on the size of the spawned structure, so this number isn't exactly the finished product", 30000);
            // Holds mod ids, not block ids: the six defaults are namespaces such as spore and
            // sculk_horde.
            this.blocksInfected = builder.defineList("Mods that can have ALL of their blocks infected", Lists.newArrayList("the_flesh_that_hates", "spore", "fromanotherworld", "gigeresque", "prion","sculk_horde"), o -> o instanceof String);
            this.infectableBlockList = builder.defineList("List of blocks from other mods that can be infected and corrupted by the blightlands", Lists.newArrayList(
                    "quark:sturdy_stone"
            ), o -> o instanceof String);
            // The default excludes minecraft:chest and minecraft:ender_chest.
            this.nonInfectableBlockList = builder.defineList("List of blocks that cannot be infected, use this option only if the blocks that can be infected by default are the victims", Lists.newArrayList(
                    "minecraft:chest",
                    "minecraft:ender_chest"
            ), o -> o instanceof String);
            // Two ambience toggles close the section, both defaulting to true.
            this.ambienceSounds = builder.comment("Default true").define("Should the player hear ambience sounds from time to time when as close as 100 blocks to the proto gravemind?", true);
            this.blightlandsAmbienceSounds = builder.comment("Default true").define("Should the player hear the flood ambience playing when close to the blightlands or in an infected area?", true);
            builder.pop();
        }
    }

    /**
     * Second holder, built into DATAGEN_SPEC rather than SERVER_SPEC. It holds the wave point
     * thresholds, device points and the item-and-chance equipment tables.
     */
    public static class DataGen {
        /**
         * The seven wave thresholds are unbounded ints. Their defaults rise from 2500 to 50000000,
         * well inside Integer.MAX_VALUE of 2147483647.
         */
        public final ForgeConfigSpec.ConfigValue<Integer> wave1_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave2_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave3_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave4_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave5_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave6_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave7_points;
        public final ForgeConfigSpec.ConfigValue<Integer> devices_points;
        /**
         * The equipment lists are declared here in slot order, but the constructor registers the
         * main hand list first.
         */
        public final ConfigValue<List<? extends String>> base_form_helmet;
        public final ConfigValue<List<? extends String>> base_form_chestplate;
        public final ConfigValue<List<? extends String>> base_form_legs;
        public final ConfigValue<List<? extends String>> base_form_feet;
        public final ConfigValue<List<? extends String>> player_form_main_hand;
        public final ForgeConfigSpec.ConfigValue<Integer> base_form_improved_equipment_chance;

        /**
         * Same push, define and pop pattern as Server's constructor, with three top-level
         * sections: Waves, Device Points and Base Form Equipment.
         */
        public DataGen(ForgeConfigSpec.Builder builder){
            builder.push("Waves");
            // Step sizes between the defaults: wave 2 is 8 times wave 1 and wave 3 is 12.5 times
            // wave 2, and the later steps are 4, 5, 3 and about 3.33 times. Nothing here checks
            // that edited thresholds stay in ascending order.
            this.wave1_points = builder.comment("Default 2500").define("Sets points required to enter wave 1", 2500);
            this.wave2_points = builder.comment("Default 20000").define("Sets points required to enter wave 2", 20000);
            this.wave3_points = builder.comment("Default 250000").define("Sets points required to enter wave 3", 250000);
            this.wave4_points = builder.comment("Default 1000000").define("Sets points required to enter wave 4", 1000000);
            this.wave5_points = builder.comment("Default 5000000").define("Sets points required to enter wave 5", 5000000);
            this.wave6_points = builder.comment("Default 15000000").define("Sets points required to enter wave 6", 15000000);
            this.wave7_points = builder.comment("Default 50000000").define("Sets points required to enter wave 7", 50000000);
            builder.pop();

            builder.push("Device Points");
            // Default 10000, four times the wave 1 default of 2500 and half of wave 2's 20000.
            this.devices_points = builder.comment("Default 10000").define("Sets points that will be added / subtracted by the devices", 10000);
            builder.pop();

            // Base Form Equipment holds five item|chance lists and one chance integer.
            builder.push("Base Form Equipment");
            // A comment call attaches to the next entry defined. This note therefore lands on the
            // Main Hand Slot list just below, not on the section as a whole or on the other slot
            // lists.
            builder.comment("Items / chance of spawning with it");
            // Entries use item|chance strings, and the key text limits this slot to the player
            // form. The default has six items, starting with minecraft:crossbow at 60.
            this.player_form_main_hand = builder.defineList("Main Hand Slot for the PLAYER FORM ONLY", Lists.newArrayList(
                    "minecraft:crossbow|60",
                    "minecraft:flint_and_steel|20",
                    "minecraft:ender_pearl|15",
                    "minecraft:spyglass|15",
                    "minecraft:totem_of_undying|10",
                    "minecraft:iron_pickaxe|15"
            ), o -> o instanceof String);
            // Helmet defaults pair each vanilla helmet with a number, from 40 for iron down to 2
            // for netherite.
            this.base_form_helmet = builder.defineList("Head Slot", Lists.newArrayList(
                    "minecraft:chainmail_helmet|10",
                    "minecraft:iron_helmet|40",
                    "minecraft:leather_helmet|30",
                    "minecraft:golden_helmet|15",
                    "minecraft:diamond_helmet|5",
                    "minecraft:netherite_helmet|2"
            ), o -> o instanceof String);
            // The chest, legs and boots lists each give 50 to their first entry and 2 to
            // netherite. The chest list starts with chainmail, while legs and boots start with
            // leather.
            this.base_form_chestplate = builder.defineList("Chest Slot", Lists.newArrayList(
                    "minecraft:chainmail_chestplate|50",
                    "minecraft:iron_chestplate|20",
                    "minecraft:leather_chestplate|20",
                    "minecraft:golden_chestplate|15",
                    "minecraft:diamond_chestplate|5",
                    "minecraft:netherite_chestplate|2"
            ), o -> o instanceof String);
            this.base_form_legs = builder.defineList("Legs Slot", Lists.newArrayList(
                    "minecraft:leather_leggings|50",
                    "minecraft:iron_leggings|20",
                    "minecraft:chainmail_leggings|20",
                    "minecraft:golden_leggings|15",
                    "minecraft:diamond_leggings|5",
                    "minecraft:netherite_leggings|2"
            ), o -> o instanceof String);
            this.base_form_feet = builder.defineList("Boots Slot", Lists.newArrayList(
                    "minecraft:leather_boots|50",
                    "minecraft:iron_boots|20",
                    "minecraft:chainmail_boots|20",
                    "minecraft:golden_boots|15",
                    "minecraft:diamond_boots|5",
                    "minecraft:netherite_boots|2"
            ), o -> o instanceof String);
            // Unbounded int, default 300; the key text tells users that a bigger number means a
            // smaller chance.
            this.base_form_improved_equipment_chance = builder.comment("Default 300").define("Chance of the flood forms spawning with improved equipment, the bigger the number the smaller the chance",300);
            builder.pop();
        }
    }

    /**
     * Builds a file-backed config for the given path, reads it, and binds it to the given spec, so
     * every ConfigValue from that spec reads from this file afterwards. Night-config chooses the
     * file format from the path's extension.
     */
    public static void loadConfig(ForgeConfigSpec config, String path) {
        // sync makes the config object safe to share between threads, and autosave writes it back
        // after each change. WritingMode.REPLACE rewrites the whole file on save instead of
        // appending.
        final CommentedFileConfig file = CommentedFileConfig.builder((new File(path))).sync().autosave().writingMode(WritingMode.REPLACE).build();
        // Reading the file before binding means the spec's handles see the stored values from the
        // moment setConfig runs.
        file.load();
        // After this call, get on the spec's handles reads from this file. The spec compares the
        // loaded data with its definitions and corrects entries that are absent or fail their
        // type, range or element checks.
        config.setConfig(file);
    }
}
