/*
 * Builds two Forge configuration specs, one for server gameplay settings and one for wave, item
 * and name data, and exposes their typed values as static fields. The static block hands each
 * nested class's constructor to a Forge spec builder, so building Server or DataGen both declares
 * the config keys and captures the value handles that other code reads with get. Sections are
 * opened with push and closed with pop, and the string passed to define becomes the key written to
 * the file. loadConfig binds one of the specs to a file on disk so that its handles return stored
 * values.
 */
package net.peltevo.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * All four fields are static finals filled by the static block, so the first use of any member of
 * this class, including loadConfig, builds both specs.
 */
public class DawnOfTheFloodConfig {

    /**
     * Handles for the server keys; they return file data only once SERVER_SPEC has a config
     * attached, through loadConfig or Forge registration.
     */
    public static final Server SERVER;
    /**
     * The spec built from the keys Server declared; this is the object to pass to loadConfig so
     * the SERVER handles get backing data.
     */
    public static final ForgeConfigSpec SERVER_SPEC;

    /**
     * Handles for the wave, item and name keys, bound to DATAGEN_SPEC in the same way SERVER is
     * bound to SERVER_SPEC.
     */
    public static final DataGen DATAGEN;
    public static final ForgeConfigSpec DATAGEN_SPEC;

    static {

        // configure calls the Server constructor with this builder and then builds the spec from
        // whatever keys that constructor defined, returning both as a pair; the handles on the
        // left are tied to the spec on the right, so both fields must come from the same pair.
        final Pair<Server, ForgeConfigSpec> commonSpecPair = new ForgeConfigSpec.Builder().configure(Server::new);
        SERVER = commonSpecPair.getLeft();
        SERVER_SPEC = commonSpecPair.getRight();

        // A second, separate builder keeps the DataGen keys out of the server spec, so the two
        // specs can be loaded from different files.
        final Pair<DataGen, ForgeConfigSpec> commonPair = new ForgeConfigSpec.Builder().configure(DataGen::new);
        DATAGEN = commonPair.getLeft();
        DATAGEN_SPEC = commonPair.getRight();

    }

    /**
     * Each field is a handle returned by define, defineInRange or defineList in the constructor;
     * the field name exists only on the Java side, while the key in the file is the sentence
     * string given to define.
     */
    public static class Server{
        public final ForgeConfigSpec.ConfigValue<Boolean> enableGlassBreaking;
        public final ForgeConfigSpec.ConfigValue<Boolean> fragileBlockDrops;

        /**
         * A probability held between 0 and 1; the key text says block hardness scales it down, so
         * harder blocks break less often.
         */
        public final ForgeConfigSpec.ConfigValue<Double> fragileBaseBreakChance;

        public final ForgeConfigSpec.ConfigValue<Double> gun_bullet_knockback;

        public final ForgeConfigSpec.ConfigValue<Boolean> gun_bullet_crit;
        public final ForgeConfigSpec.ConfigValue<Boolean> gun_shot_screen_shake;

        /**
         * With the default 0.05 a bullet crits about once in twenty shots, and by the key text a
         * crit doubles damage, so a default magnum hit of 12.2 becomes 24.4.
         */
        public final ForgeConfigSpec.ConfigValue<Double> gun_bullet_crit_chance;

        public final ForgeConfigSpec.ConfigValue<Double> gun_shot_sound_distance;

        public final ForgeConfigSpec.ConfigValue<Double> magnum_bullet_damage;
        public final ForgeConfigSpec.ConfigValue<Double> mk50_sidekick_bullet_damage;
        public final ForgeConfigSpec.ConfigValue<Double> needler_bullet_damage;

        public final ForgeConfigSpec.ConfigValue<Double> magnum_recoil;
        public final ForgeConfigSpec.ConfigValue<Double> mk50_sidekick_recoil;
        public final ForgeConfigSpec.ConfigValue<Double> needler_recoil;
        /**
         * Entity ids that by the key text are not targeted; the values are strings and nothing
         * here checks that the ids exist.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklist;
        public final ForgeConfigSpec.ConfigValue<Integer> mob_cap;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> dimension_parameters;
        /**
         * One pipe-separated string per spawnable mob; the field order is given by the key text
         * mob|weight|minimum|maximum.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> spawns;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> flood_sickness;
        public final ForgeConfigSpec.ConfigValue<Integer> mobSpawnAttempts;
        public final ForgeConfigSpec.ConfigValue<Integer> additionalHordeMobs;
        public final ForgeConfigSpec.ConfigValue<Integer> ticksBeforeHordeSpawning;
        public final ForgeConfigSpec.ConfigValue<Integer> additionalRandomizedTicks;
        public final ForgeConfigSpec.ConfigValue<Boolean> enable_horde;
        public final ForgeConfigSpec.ConfigValue<Double> base_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> base_form_damage;
        public final ForgeConfigSpec.ConfigValue<Double> sangheili_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> sangheili_form_damage;
        public final ForgeConfigSpec.ConfigValue<Double> carrier_form_health;
        public final ForgeConfigSpec.ConfigValue<Double> carrier_form_damage;
        public final ForgeConfigSpec.ConfigValue<Double> carrier_form_explosion_damage;
        /**
         * Switches aging on or off; the matching tick count is base_to_carrier_form_age.
         */
        public final ForgeConfigSpec.ConfigValue<Boolean> base_form_age;
        public final ForgeConfigSpec.ConfigValue<Integer> base_to_carrier_form_age;
        public final ForgeConfigSpec.ConfigValue<Double> pod_infector_health;
        public final ForgeConfigSpec.ConfigValue<Double> pod_infector_damage;
        public final ForgeConfigSpec.ConfigValue<Double> pod_infector_extra_explosion_damage;
        public final ForgeConfigSpec.ConfigValue<Integer> pod_infector_ticks_before_exploding;

        public final ForgeConfigSpec.ConfigValue<Boolean> pod_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> pod_infector_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> base_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> carrier_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> carrier_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> carrier_form_aggro_ticks;
        public final ForgeConfigSpec.ConfigValue<Boolean> carrier_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_regeneration;
        public final ForgeConfigSpec.ConfigValue<Boolean> base_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> base_form_screen_shake;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_climb;
        public final ForgeConfigSpec.ConfigValue<Boolean> player_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_breaks_blocks;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_tremble_walk;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_use_guns;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_use_energy_swords;
        public final ForgeConfigSpec.ConfigValue<Boolean> sangheili_form_aggro_despawn;
        public final ForgeConfigSpec.ConfigValue<Integer> sangheili_form_aggro_ticks;
        public final ForgeConfigSpec.ConfigValue<Integer> buff_potion_meter;
        public final ForgeConfigSpec.ConfigValue<Boolean> use_potions;
        public final ForgeConfigSpec.ConfigValue<Boolean> use_crossbow;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> buffing_potions;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> human_transformations;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> villager_transformations;
        public final ForgeConfigSpec.ConfigValue<Boolean> human_mutation;
        public final ForgeConfigSpec.ConfigValue<Boolean> villager_mutation;
        public final ForgeConfigSpec.ConfigValue<Boolean> player_mutation;
        public final ForgeConfigSpec.ConfigValue<Boolean> illager_human_alliance;
        public final ForgeConfigSpec.ConfigValue<Integer> illager_human_alliance_wave;
        public final ForgeConfigSpec.ConfigValue<Boolean> corpse_head_shake_animation;
        public final ForgeConfigSpec.ConfigValue<Boolean> corpse_spawn;
        public final ForgeConfigSpec.ConfigValue<Boolean> corpse_screen_shake_ground;
        public final ForgeConfigSpec.ConfigValue<Integer> energy_sword_durability;
        public final ForgeConfigSpec.ConfigValue<Integer> energy_sword_damage;


        /**
         * Runs once inside configure. push opens a nested section named by its string and pop
         * returns to the parent, so a key's full path is the chain of open sections followed by
         * its own string.
         */
        public Server(ForgeConfigSpec.Builder builder) {
            builder.push("Gun Settings");
            // define with a boolean default takes the value type from that default, so the file
            // entry must be true or false; comment attaches its text to the next key defined.
            this.enableGlassBreaking = builder.comment("Default true").define("If enabled, allows gAuns to shoot out glass and other fragile objects",true);
            this.fragileBlockDrops = builder.comment("Default true").define("If enabled, fragile blocks will drop their loot when broken",true);
            // defineInRange takes the default, then the minimum and the maximum; here 1.0 lies
            // within 0 to 1, so a stored 1.5 is outside the range and fails the spec's check.
            this.fragileBaseBreakChance = builder.comment("Default 1.0").defineInRange("The base chance that a fragile block is broken when impacted by a bullet, the hardness of a block will scale this value, the harder the block, the lower the final calculated chance will be", 1.0, 0D, 1D);
            // The lower bound 0.01 means the knockback cannot be brought down to zero through the
            // file.
            this.gun_bullet_knockback = builder.comment("Default 0.15").defineInRange("Sets the knockback that an entity will take after being hit by a bullet", 0.15, 0.01, Double.MAX_VALUE);
            this.gun_bullet_crit = builder.comment("Default true").define("If true, bullets should cause crit hits with a chance",true);
            this.gun_shot_screen_shake = builder.comment("Default true").define("If true, guns should cause screen shake effects to the player's camera when he is shooting",true);
            this.gun_bullet_crit_chance = builder.comment("Default 0.05").defineInRange("Sets the chance of the bullet causing a crit hit, doubling the damage of the bullet, 0 05 means 5 percent chance", 0.05, 0.01, Double.MAX_VALUE);
            // The bound 15 is an int literal that is widened to double to match the 70.0 default;
            // the upper bound Double.MAX_VALUE means there is no effective cap.
            this.gun_shot_sound_distance = builder.comment("Default 70").defineInRange("Sets the distance from where a gun shot can still be heard, works best with sound physics remastered mod", 70.0, 15, Double.MAX_VALUE);
            // Each gun has its own damage floor, 3.5 for the magnum, 3.8 for the sidekick and 5
            // for the needler, so the file cannot make a gun hit weaker than that.
            this.magnum_bullet_damage = builder.comment("Default 12.2").defineInRange("Sets the damage of the magnum's bullet", 12.2, 3.5, Double.MAX_VALUE);
            this.mk50_sidekick_bullet_damage = builder.comment("Default 12.6").defineInRange("Sets the damage of the sidekick's bullet", 12.6, 3.8, Double.MAX_VALUE);
            this.needler_bullet_damage = builder.comment("Default 13.5").defineInRange("Sets the damage of the needler's bullet", 13.5, 5, Double.MAX_VALUE);
            // A minimum of 0 lets recoil be switched off entirely for any of the three guns.
            this.magnum_recoil = builder.comment("Default 1.0").defineInRange("Sets the recoil of the magnum", 1.0, 0, Double.MAX_VALUE);
            this.mk50_sidekick_recoil = builder.comment("Default 1.0").defineInRange("Sets the recoil of the sidekick", 1.0, 0, Double.MAX_VALUE);
            this.needler_recoil = builder.comment("Default 1.35").defineInRange("Sets the recoil of the needler", 1.35, 0, Double.MAX_VALUE);
            builder.pop();
            // Mob Stuff is not popped until after the last section in this constructor, so every
            // section pushed after it, including Items & Weapons, is nested beneath it.
            builder.push("Mob Stuff");
            builder.push("Illager / Raider");
            this.illager_human_alliance = builder.comment("Default true").define("Should Illager Forms STOP attacking iron golems or players or villagers when they reach a certain stage due to the potential danger that the flood represents?",true);
            // A plain define with an int default has no range, so any integer is accepted here;
            // the default 3 names the wave at which the alliance begins.
            this.illager_human_alliance_wave = builder.comment("Default 3").define("The wave when the raider alliance will start their common enemy project, stopping all attacks pointed at the human side ",3);
            builder.pop();
            builder.push("Base Forms ( Human / Villager / Player )");
            // Health and damage floors of 12 and 4 keep base forms from being set below those
            // values.
            this.base_form_health = builder.comment("Default 25").defineInRange("Sets Base Form's Max health", 25.0, 12, Double.MAX_VALUE);
            this.base_form_damage = builder.comment("Default 7").defineInRange("Sets Base Form's Damage", 7.0, 4, Double.MAX_VALUE);
            this.base_form_regeneration = builder.comment("Default true").define("Should Base Forms regenerate?",true);
            this.base_form_climb = builder.comment("Default true").define("Should Base Forms climb?",true);
            this.base_form_screen_shake = builder.comment("Default true").define("Should Base Forms cause a screen shake when roaring?",true);
            this.player_form_breaks_blocks = builder.comment("Default true").define("Should PLAYER Forms break blocks?",true);
            this.use_crossbow = builder.comment("Default true").define("Should Player Forms use Crossbows?",true);
            // defineList takes the key, the default list and a check run on each element; any
            // entry that is not a String fails the check. No comment is attached, so this key has
            // no default note in the file.
            this.buffing_potions = builder.defineList("Potions that are used by the player form to buff the flood forms , NOT effects", Lists.newArrayList("minecraft:fire_resistance","minecraft:regeneration","minecraft:strength"),
                    o -> o instanceof String);
            this.use_potions = builder.comment("Default true").define("Should Player Forms use Potions?",true);
            // At least 1 tick; the default of 100 is five seconds at the standard 20 ticks per
            // second.
            this.buff_potion_meter = builder.comment("Default 100").defineInRange("Sets the time before throwing a potion when buffing", 100, 1, Integer.MAX_VALUE);
            builder.pop();
            builder.push("Sangheili Forms");
            this.sangheili_form_health = builder.comment("Default 65").defineInRange("Sets Sangheili Form's Max health", 65.0, 20, Double.MAX_VALUE);
            this.sangheili_form_damage = builder.comment("Default 15").defineInRange("Sets Sangheili Form's Damage", 15.0, 5, Double.MAX_VALUE);
            this.sangheili_form_regeneration = builder.comment("Default true").define("Should Sangheili Forms regenerate?",true);
            this.sangheili_form_climb = builder.comment("Default true").define("Should Sangheili Forms climb?",true);
            this.sangheili_form_breaks_blocks = builder.comment("Default true").define("Should Sangheili Forms break blocks?",true);
            this.sangheili_form_tremble_walk = builder.comment("Default true").define("Should Sangheili Forms make your screen tremble when they walk?",true);
            this.sangheili_form_use_guns = builder.comment("Default true").define("Should Sangheili Forms use guns?",true);
            this.sangheili_form_use_energy_swords = builder.comment("Default true").define("Should Sangheili Forms use Energy Swords?",true);
            this.sangheili_form_aggro_despawn = builder.comment("Default true").define("Should Sangheili Forms NOT despawn after they have seen a target for too long?",true);
            // An unbounded integer paired with sangheili_form_aggro_despawn; if counted in ticks,
            // the default 7500 is 375 seconds.
            this.sangheili_form_aggro_ticks = builder.comment("Default 7500").define("Sets Sangheili's time before it should STOP despawning when it has seen a target for too long", 7500);
            builder.pop();
            builder.push("Carrier Forms");
            this.carrier_form_health = builder.comment("Default 35").defineInRange("Sets Carrier Form's Max health", 35.0, 10, Double.MAX_VALUE);
            // Both the default and the minimum are 0, so by default a carrier form does no direct
            // damage and harms only through carrier_form_explosion_damage.
            this.carrier_form_damage = builder.comment("Default 0").defineInRange("Sets Carrier Form's Damage", 0.0, 0, Double.MAX_VALUE);
            this.carrier_form_explosion_damage = builder.comment("Default 2.75").defineInRange("Sets the damage of the explosion of the carrier form", 2.75, 0, Double.MAX_VALUE);
            this.carrier_form_regeneration = builder.comment("Default true").define("Should Carrier Forms regenerate?",true);
            // Stored under Carrier Forms even though it controls base forms, because aging turns a
            // base form into a carrier form.
            this.base_form_age = builder.comment("Default true").define("Should Base Forms age and turn into carrier forms?", true);
            // The key states ticks, so the default 20000 is 1000 seconds, about 16.7 minutes, at
            // 20 ticks per second.
            this.base_to_carrier_form_age = builder.comment("Default 20000").define("Time in ticks until any base form ages and turns into a carrier form", 20000);
            this.carrier_form_aggro_despawn = builder.comment("Default true").define("Should Carrier Forms NOT despawn after they have seen a target for too long?",true);
            this.carrier_form_aggro_ticks = builder.comment("Default 9000").define("Sets Carrier's time before it should STOP despawning when it has seen a target for too long", 9000);
            this.carrier_form_screen_shake = builder.comment("Default true").define("Should Carrier Forms cause a screen shake when exploding?", true);
            builder.pop();
            builder.push("Pod Infector");
            this.pod_infector_health = builder.comment("Default 7").defineInRange("Sets Pod Infector's Max health", 7.0, 3, Double.MAX_VALUE);
            this.pod_infector_damage = builder.comment("Default 5").defineInRange("Sets Pod Infector's Damage", 5.0, 2, Double.MAX_VALUE);
            this.pod_infector_extra_explosion_damage = builder.comment("Default 1.25").defineInRange("Sets Pod Infector's Explosion's Damage", 1.25, 0, Double.MAX_VALUE);
            // The key string is MobCap, the same text as the spawn cap key below, but the two sit
            // in different sections, Pod Infector and Spawns, so their full paths differ.
            this.pod_infector_ticks_before_exploding = builder.comment("Default 50").define("MobCap", 50);
            this.pod_form_regeneration = builder.comment("Default true").define("Should Pod Infectors regenerate?",true);
            this.pod_infector_screen_shake = builder.comment("Default true").define("Should Pod Infectors cause a screen shake when exploding?", true);
            builder.pop();
            builder.push("Transformations");
            this.player_mutation = builder.comment("Default true").define("Should Pod Infectors transform players?", true);
            // The key text says this switch covers zombies, which matches zombie being the default
            // in human_transformations.
            this.human_mutation = builder.comment("Default true").define("Should Pod Infectors transform zombies?", true);
            this.villager_mutation = builder.comment("Default true").define("Should Pod Infectors transform villagers?", true);
            // Entity ids whose mobs may become human forms; only the String type is checked, not
            // whether the id is registered.
            this.human_transformations = builder.defineList("Mobs that can turn into Human Forms",
                    Lists.newArrayList("minecraft:zombie"),
                    o -> o instanceof String);
            // The defaults include ids from namespaces other than minecraft; this list only stores
            // them as strings, so an id from a mod that is not installed still passes validation.
            this.villager_transformations = builder.defineList("Mobs that can turn into Villager Forms",
                    Lists.newArrayList("minecraft:villager","rotted:farmer","guardvillagers:guard"),
                    o -> o instanceof String);
            builder.pop();
            builder.push("Bodies / Corpses");
            this.corpse_spawn = builder.comment("Default true").define("Should corpses of the base forms have a chance to spawn after they get defeated?",true);
            this.corpse_head_shake_animation = builder.comment("Default true").define("Should corpses of the base forms have a shake animation applied to their head?",true);
            this.corpse_screen_shake_ground = builder.comment("Default true").define("Should corpses make your screen shake when falling to the ground?",true);
            builder.pop();
            builder.push("Spawns");
            // No range is given, so any integer is accepted as the cap.
            this.mob_cap = builder.comment("Default 60").define("MobCap", 60);
            // The comment line is attached to this list key; its default entry has the shape of a
            // biome tag id.
            this.dimension_parameters = builder.comment("Default minecraft:is_overworld").defineList("Dictates in what biome the flood forms spawn", Lists.newArrayList("minecraft:is_overworld"), o -> o instanceof String);
            // For example dotf:human_form|15|1|2 gives weight 15, minimum 1 and maximum 2 in the
            // key's order. Only the String type is checked here, so an entry with a wrong count of
            // fields or a non-number passes validation and reaches the code that splits it.
            this.spawns = builder.defineList("mob|weight|minimum|maximum",
                    Lists.newArrayList(
                            "dotf:pod_infector|7|1|3",
                            "dotf:human_form|15|1|2",
                            "dotf:player_form|11|1|1",
                            "dotf:villager_form|13|1|2",
                            "dotf:carrier_form|11|1|2|",
                            "dotf:sangheili_form|7|1|1|"
                    ),
                    o -> o instanceof String);
            builder.pop();
            builder.push("Horde");
            this.enable_horde = builder.comment("Default true").define("Should flood base forms hordes spawn?", true);
            // By the key texts, with the defaults a horde starts at 10 mobs and grows by 3 each
            // wave, so the third wave would hold 16.
            this.mobSpawnAttempts = builder.comment("Default 10").define("Number of Mobs Spawning in a Horde", 10);
            this.additionalHordeMobs = builder.comment("Default 3").define("Number of mobs that will be added to the horde each wave", 3);
            // Both tick counts use plain define, so zero or negative values are not rejected by
            // the spec.
            this.ticksBeforeHordeSpawning = builder.comment("Default 2500").define("Ticks before the horde spawning", 2500);
            this.additionalRandomizedTicks = builder.comment("Default 500").define("Additional horde ticks", 500);
            builder.pop();
            builder.push("Effects");
            // By the key text, entity ids listed here are immune to the flood virus; the defaults
            // are a set of vanilla mobs.
            this.flood_sickness = builder.defineList("Mobs that are immune to the flood virus",
                    Lists.newArrayList(
                            "minecraft:ghast",
                            "minecraft:magma_cube",
                            "minecraft:phantom",
                            "minecraft:snow_golem",
                            "minecraft:stray",
                            "minecraft:skeleton"
                    ),
                    o -> o instanceof String);
            builder.pop();
            builder.push("Targeting Tasks");
            // The defaults include entity types that are not mobs, such as arrows, tridents and
            // falling blocks, so they are also excluded from targeting.
            this.blacklist = builder.defineList("Mobs Not Targeted",
                    Lists.newArrayList(
                            "minecraft:squid",
                            "minecraft:bat",
                            "minecraft:armor_stand",
                            "minecraft:creeper",
                            "minecraft:ghast",
                            "minecraft:falling_block",
                            "minecraft:abstract_arrow",
                            "minecraft:arrow",
                            "minecraft:spectral_arrow",
                            "minecraft:trident"
                    ),
                    o -> o instanceof String);
            builder.pop();
            builder.push("Items & Weapons");
            builder.push("Energy Sword");
            // Plain define, so any integer is accepted as the durability.
            this.energy_sword_durability = builder.comment("Default 5000").define("Durability",5000);
            // The integer form of defineInRange; the damage must be at least 3, with
            // Integer.MAX_VALUE as the top.
            this.energy_sword_damage = builder.comment("Default 11").defineInRange("Damage",11,3,Integer.MAX_VALUE);
            builder.pop();
        }
    }

    /**
     * Declares the wave thresholds, device points, player form held items and player form names in
     * a spec of its own, built the same way as Server.
     */
    public static class DataGen{

        public final ForgeConfigSpec.ConfigValue<Integer> wave1_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave2_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave3_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave4_points;
        public final ForgeConfigSpec.ConfigValue<Integer> wave5_points;
        public final ForgeConfigSpec.ConfigValue<Integer> devices_points;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> player_form_items;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> name;

        public DataGen(ForgeConfigSpec.Builder builder) {
            builder.push("waves");
            // Defaults rise 2500, 10000, 100000, 1000000, 2500000; the spec checks each value on
            // its own, so keeping them in ascending order is left to whoever edits the file.
            this.wave1_points = builder.comment("Default 2500").define("Sets points required to enter wave 1", 2500);
            this.wave2_points = builder.comment("Default 10000").define("Sets points required to enter wave 2", 10000);
            this.wave3_points = builder.comment("Default 100000").define("Sets points required to enter wave 3", 100000);
            this.wave4_points = builder.comment("Default 1000000").define("Sets points required to enter wave 4", 1000000);
            this.wave5_points = builder.comment("Default 2500000").define("Sets points required to enter wave 5", 2500000);;
            builder.pop();
            builder.push("Main Hand Items for the Player Form");
                // Each entry pairs an item id with a number after a pipe, e.g.
                // minecraft:iron_pickaxe|35; only the String type is checked, and the number has
                // meaning only for the code that reads the list.
                this.player_form_items = builder.defineList("Main Hand Slot for the Player Form",
                        Lists.newArrayList(
                                "minecraft:iron_pickaxe|35",
                                "minecraft:stone_pickaxe|25",
                                "minecraft:golden_pickaxe|15"
                        ),
                        o -> o instanceof String);
            builder.pop();
            builder.push("Device Points");
            // By the key text, one value is both added and subtracted by the devices, so the
            // default moves the point total by 1000 either way.
            this.devices_points = builder.comment("Default 1000").define("Sets points that will be added / subtracted by the devices", 1000);
            builder.pop();
            builder.push("Player Form Names");
            // Any string is accepted as a name, including ones with spaces, dots or symbols; the
            // spec does not check for duplicates.
            this.name = builder.defineList("Player Form Possible Names",
                    Lists.newArrayList(
                            "Player01",
                            "Player02",
                            "Player03",
                            "Player04",
                            "Player05",
                            "Player06",
                            "Beta",
                            "Player07",
                            "Player08",
                            "Player09",
                            "Player10",
                            "Player11",
                            "Player12",
                            "Spaghetti",
                            "Player13",
                            "YOASOBI",
                            "Quattro",
                            "Player14",
                            "Player15",
                            "Player16",
                            "Player17",
                            "Player18",
                            "Player19",
                            "Player20",
                            "Iwasawa Masami",
                            "Player21",
                            "Player22",
                            "Wikipedia",
                            "Player23",
                            "Player24",
                            "Harbinger",
                            "Player25",
                            "Player26",
                            "Kanade Tachibana",
                            "Player27",
                            "Player28",
                            "Player29",
                            "Player30",
                            "Player31",
                            "Player32",
                            "MarioThePlumber",
                            "Lelouch VI Britannia",
                            "Light Yagami",
                            "Mutationcraft",
                            "Player33",
                            "Player34",
                            "Player35",
                            "Chad",
                            "Player36",
                            "Player37",
                            "Player38",
                            "Player39",
                            "Player40",
                            "Hinata Hideki",
                            "Otonashi Yuzuru",
                            "Yui",
                            "Nakamura Yuri",
                            "Player41",
                            "LiSA",
                            "Player42",
                            "Player43",
                            "Player44",
                            "Player45",
                            "Joe Goldberg",
                            "Player46",
                            "Noxus",
                            "FLOW",
                            "C.C",
                            "Kururugi Suzaku",
                            "Tomioka Giyuu",
                            "Guts",
                            "Griffith",
                            "C++",
                            "C#",
                            "Java",
                            "JavaScript",
                            "troubled boys",
                            "Player47",
                            "Covenant",
                            "Forerunner",
                            "Keyes",
                            "Player48",
                            "Spartan",
                            "Elite",
                            "Player49",
                            "Tomoya Okazaki",
                            "Masterchief",
                            "John"

                    ),
                    o -> o instanceof String);
            builder.pop();
        }
    }

    /**
     * Binds one spec to a file at the given path; it should be called once per spec, SERVER_SPEC
     * or DATAGEN_SPEC, before their handles are read.
     */
    public static void loadConfig(ForgeConfigSpec config, String path) {
        // sync makes access to the config synchronized, autosave writes the file after each
        // change, and REPLACE overwrites the whole file when saving rather than appending.
        final CommentedFileConfig file = CommentedFileConfig.builder(new File(path)).sync().autosave().writingMode(WritingMode.REPLACE).build();
        // Loading before setConfig means the spec checks the values read from disk rather than an
        // empty config.
        file.load();
        // setConfig attaches the loaded file to the spec, so the ConfigValue handles read from it
        // from now on; Forge corrects missing or invalid entries against the spec, and autosave
        // writes those corrections back.
        config.setConfig(file);
    }
}
